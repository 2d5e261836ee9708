/*
 * Tests the task list screen under Robolectric: each test installs one labelled app, fakes six
 * running processes, opens the launcher activity, and then checks the shown rows and the packages
 * killed through the recording shadow. Rows are expected as label, dash, package, with "(unknown)"
 * for a package that is not installed, and only com.x.app and org.other of the six are expected to
 * show. A timer fills the list, so open polls for it before any check.
 */
package com.tortefen.TaskKillerTaskManager;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingActivityManager.class)
public class TaskListTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private ActivityController<TaskList> screen;
	private TaskList activity;
	private ListView rows;

	/**
	 * Runs before each test, so every test starts from the same installed app, the same running
	 * processes and an empty kill list.
	 */
	@Before
	public void installApps() {
		PackageInfo app = new PackageInfo();
		app.packageName = "com.x.app";
		app.applicationInfo = new ApplicationInfo();
		app.applicationInfo.packageName = app.packageName;
		app.applicationInfo.nonLocalizedLabel = "X";
		shadowOf(context.getPackageManager()).installPackage(app);
		RecordingActivityManager.running("com.x.app:remote", "org.other", "com.google.maps", "android.process.media",
				"com.android.phone", "com.tortefen.TaskKillerTaskManager");
	}

	/** Starts the launcher activity as a device would and waits for the timer's first rebuild. */
	private void open() throws InterruptedException {
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(TaskList.class.getName(), launch.getComponent().getClassName());
		screen = Robolectric.buildActivity(TaskList.class, launch).setup();
		activity = screen.get();
		rows = activity.findViewById(R.id.tasklist);
		// Up to 500 rounds of 10 ms, about five seconds: the sleep gives the timer thread time,
		// and idling runs any rebuild it posted to the main looper.
		for (int i = 0; i < 500 && rows.getAdapter() == null; i++) {
			Thread.sleep(10);
			shadowOf(getMainLooper()).idle();
		}
	}

	private List<String> shown() {
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < rows.getCount(); i++) {
			shown.add((String) rows.getItemAtPosition(i));
		}
		return shown;
	}

	@Test
	public void openingListsNonSystemAppsByLabelAndPackage() throws InterruptedException {
		open();
		assertEquals(Arrays.asList("X - com.x.app", "(unknown) - org.other"), shown());
	}

	@Test
	public void refreshRebuildsFromRunningProcessesWithoutDuplicates() throws InterruptedException {
		open();
		// Replaces the processes and clears the kills; after refresh com.x.app should be gone and
		// org.other should show once.
		RecordingActivityManager.running("org.other", "org.new");
		activity.findViewById(R.id.btnRefresh).performClick();
		assertEquals(Arrays.asList("(unknown) - org.other", "(unknown) - org.new"), shown());
	}

	@Test
	public void tappingRowKillsThatPackageAndRemovesOnlyItsRow() throws InterruptedException {
		open();
		// Position 0 is the "X - com.x.app" row.
		rows.performItemClick(null, 0, 0);
		assertEquals(Arrays.asList("com.x.app"), RecordingActivityManager.killed);
		assertEquals(Arrays.asList("(unknown) - org.other"), shown());
	}

	@Test
	public void killAllKillsEveryListedPackageAndEmptiesList() throws InterruptedException {
		open();
		activity.findViewById(R.id.btnKillAll).performClick();
		assertEquals(Arrays.asList("com.x.app", "org.other"), RecordingActivityManager.killed);
		assertEquals(0, rows.getCount());
	}

	@Test
	public void closingScreenEndsItsRefreshTimer() throws InterruptedException {
		// Taken before open so only timers started by this screen count; "Timer-" is the default
		// thread name that java.util.Timer gives its thread.
		Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		open();
		Set<Thread> timers = new HashSet<Thread>();
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (!before.contains(thread) && thread.getName().startsWith("Timer-")) {
				timers.add(thread);
			}
		}
		screen.destroy();
		assertEquals(1, timers.size());
		for (Thread timer : timers) {
			// Waits at most two seconds for each timer thread to end after destroy.
			timer.join(2000);
			assertFalse(timer.isAlive());
		}
	}
}
