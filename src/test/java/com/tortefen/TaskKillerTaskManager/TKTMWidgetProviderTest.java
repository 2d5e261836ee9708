/*
 * Drives the home-screen widget under Robolectric with the recording shadow: it fakes three
 * running processes, clicks the widget's kill button, and checks both the packages killed and the
 * toast text.
 */
package com.tortefen.TaskKillerTaskManager;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingActivityManager.class)
public class TKTMWidgetProviderTest {
	@Test
	public void widgetButtonKillsNonSystemAppsAndCountsTheirProcesses() {
		// Set before the click, since it also clears earlier kills; the two com.x.app processes
		// should each kill that package, and com.android.phone should kill none.
		RecordingActivityManager.running("com.x.app", "com.x.app:remote", "com.android.phone");
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
		int widget = widgets.createWidgets(TKTMWidgetProvider.class, R.layout.widget_layout, 1)[0];
		widgets.getViewFor(widget).findViewById(R.id.killBtnWidget).performClick();
		// Runs the work the click queued on the main thread before the checks.
		shadowOf(getMainLooper()).idle();
		assertEquals(Arrays.asList("com.x.app", "com.x.app"), RecordingActivityManager.killed);
		assertEquals("2 Tasks Killed", ShadowToast.getTextOfLatestToast());
	}
}
