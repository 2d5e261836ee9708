/*
 * Shows running apps as "label - package" rows and lets the user kill them. RefreshTaskList fills
 * the rows on a timer and on the refresh button, a row tap kills that one package, and the
 * kill-all button hands off to KillAll. The list, adapter, activity manager and package manager
 * built in onCreate are shared among these helpers, so they see and change the same rows.
 */
package com.tortefen.TaskKillerTaskManager;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Timer;

public class TaskList extends Activity {

	private Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.listview);
		
		ListView taskListView = findViewById(R.id.tasklist);
		final ActivityManager activityManager = (ActivityManager) getSystemService( ACTIVITY_SERVICE );
		ArrayList<String> list = new ArrayList<String>();
		final PackageManager pm = getApplicationContext().getPackageManager();
		final StableArrayAdapter adapter = new StableArrayAdapter(this, R.layout.listitem, list);
		Button killallBtn = findViewById(R.id.btnKillAll);
		Button refreshBtn = findViewById(R.id.btnRefresh);
		
		// refresh the task list immediately and then every two minutes, until onDestroy cancels it
		timer = new Timer();
		timer.scheduleAtFixedRate(new RefreshTaskList(TaskList.this, adapter, activityManager, pm, list, taskListView), 0, 120000);	
		
		refreshBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				

				// Calling run directly reuses the timer task's logic without scheduling it; its
				// work still lands on the UI thread.
				new RefreshTaskList(TaskList.this, adapter, activityManager, pm, list, taskListView).run();
			}
		});	
		
		taskListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// rows are "<label> - <package>"
				String singleRow = (String) taskListView.getItemAtPosition(position);
				String[] appInfoParts = singleRow.split(" - ");
				// Taking the last piece keeps the package intact even when the label itself
				// contains " - "; for "My - App - com.example.app" it yields com.example.app.
				String packageName = appInfoParts[appInfoParts.length - 1];
				
				activityManager.killBackgroundProcesses(packageName);
				adapter.remove(singleRow);
				adapter.notifyDataSetChanged();
				
			}
			
		});
		
		killallBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				
				new KillAll(TaskList.this, activityManager, adapter).run();
				
			}
		});
		
	}
	
	@Override
	protected void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}
	
}
