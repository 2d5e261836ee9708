/*
 * Rebuilds the task list from the running processes. As a TimerTask it runs on the timer's thread
 * and hands all its work to the activity's UI thread. There it clears the adapter, adds one "label
 * - package" row per process that passes the name filter, and reattaches the adapter to the
 * ListView. The same list and adapter objects are shared with the activity, which also calls run
 * directly for its refresh button.
 */
package com.tortefen.TaskKillerTaskManager;

import android.app.ActivityManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

class RefreshTaskList extends TimerTask {
	final TaskList taskList;
	final private StableArrayAdapter adapter;
	final private ActivityManager activityManager;
	final private PackageManager pm;
	final private ArrayList<String> list;
	final private ListView taskListView;
	RefreshTaskList(TaskList taskList, StableArrayAdapter adapter, ActivityManager activityManager, PackageManager pm,  ArrayList<String> list, ListView taskListView) {
		this.taskList = taskList;
		this.adapter = adapter;
		this.activityManager = activityManager;
		this.pm = pm;
		this.list = list;
		this.taskListView = taskListView;
	}

	@Override
	public void run() {

		
		taskList.runOnUiThread(new Runnable() {
			@Override
	        public void run() {
				
					adapter.clear();
				
					List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();

				    String[] processArray = new String[procInfos.size()];
					
				    int arraysize = 0;
							
					for (int i = 0; i < procInfos.size(); i++) {
					  				
					  		// Processes whose names contain com.google., com.android. or android.,
					  		// and this app's own process, are left out, so they never show as
					  		// rows.
					  		if(!(procInfos.get(i).processName.contains("com.google."))&& !(procInfos.get(i).processName.contains("com.android.")) && !(procInfos.get(i).processName.contains("android.")) && !(procInfos.get(i).processName.equals("com.tortefen.TaskKillerTaskManager"))){
					  			processArray[i] = procInfos.get(i).processName;
					  			arraysize++;
					  			String finalPackageName="";
					  			
					  			if(processArray[i].contains(":")){
					  				String[] packageNameSplit = processArray[i].split(":");
						  			finalPackageName = packageNameSplit[0];
					  			}else{
			
					  			finalPackageName = processArray[i];
					  			}
								// If the package manager does not know the name, the exception is
								// swallowed and ai stays null. The label then becomes (unknown),
								// as in "(unknown) - com.example.app".
								ApplicationInfo ai = null;
								try {
								    ai = pm.getApplicationInfo(finalPackageName, 0);
								} catch (final PackageManager.NameNotFoundException e) {
								}
					
								String applicationName = (String) (ai != null ? pm.getApplicationLabel(ai)
								      : "(unknown)");
					
					
					
							      list.add(applicationName+" - "+finalPackageName);
					      
					  		}
					  				
					}
					Log.d("arraysize",String.valueOf(arraysize));
					      
							
					// Setting the adapter again makes the ListView redraw from the rows just
					// added.
					taskListView.setAdapter(adapter);
				

				
			}
			});
	}

}
