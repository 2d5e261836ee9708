package com.tortefen.TaskKillerTaskManager;

import android.app.ActivityManager;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Test shadow: keeps every package that killBackgroundProcesses is asked for, where Robolectric's
 * own shadow keeps only the last.
 */
@Implements(ActivityManager.class)
public class RecordingActivityManager extends ShadowActivityManager {
	/**
	 * Static, so kills from every test go into one list; running() clears it, so each test calls
	 * running() first.
	 */
	static final List<String> killed = new ArrayList<String>();

	@Implementation
	protected void killBackgroundProcesses(String packageName) {
		killed.add(packageName);
	}

	/** Sets the running processes by name and forgets earlier kills. */
	static void running(String... processNames) {
		List<ActivityManager.RunningAppProcessInfo> infos = new ArrayList<ActivityManager.RunningAppProcessInfo>();
		for (String name : processNames) {
			// Only the process name is read by the list rebuild; pid is fixed at 1 and the package
			// list is null.
			infos.add(new ActivityManager.RunningAppProcessInfo(name, 1, null));
		}
		ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
		Shadows.shadowOf(am).setProcesses(infos);
		// Cleared after the processes are set, so a test sees only kills made after this call.
		killed.clear();
	}
}
