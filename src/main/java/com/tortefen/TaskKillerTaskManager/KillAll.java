/*
 * Kills the background processes of every running process that passes a name filter, then empties
 * the task list's adapter; the activity's kill-all button builds one of these and calls run.
 */
package com.tortefen.TaskKillerTaskManager;

import android.app.ActivityManager;

import java.util.List;

class KillAll {
	final TaskList taskList;
	final private ActivityManager activityManager;
	final private StableArrayAdapter adapter;
	KillAll(TaskList taskList, ActivityManager activityManager, StableArrayAdapter adapter) {
		this.taskList = taskList;
		this.activityManager = activityManager;
		this.adapter = adapter;
		
	}

	public void run() {
		// Adapter changes must happen on the UI thread; when run is called from a click handler it
		// is already on that thread, so runOnUiThread executes the action at once.
		taskList.runOnUiThread(new Runnable() {
			@Override
	        public void run() {

					List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
				
				    String[] processArray = new String[procInfos.size()];
					
				    int arraysize = 0;
							
					for (int i = 0; i < procInfos.size(); i++) {
					  				
					  		if(!(procInfos.get(i).processName.contains("com.google."))&& !(procInfos.get(i).processName.contains("com.android.")) && !(procInfos.get(i).processName.contains("android.")) && !(procInfos.get(i).processName.equals("com.tortefen.TaskKillerTaskManager"))){
					  			processArray[i] = procInfos.get(i).processName;
					  			arraysize++;
								String finalPackageName="";
					  			
					  			// A process named like com.example.app:remote is cut at the colon,
					  			// so com.example.app is the package passed to
					  			// killBackgroundProcesses.
					  			if(processArray[i].contains(":")){
						  			String[] packageNameSplit = processArray[i].split(":");
						  			finalPackageName = packageNameSplit[0];
					  			}else{
						  			finalPackageName = processArray[i];
						  		}
					  				activityManager.killBackgroundProcesses(finalPackageName);
					  		}
					  				
					  		
					  				
					}
					adapter.clear();
					
			}
			
		});
	}
	
}
