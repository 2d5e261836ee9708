/*
 * Drives a home-screen widget whose button kills background processes. onUpdate attaches a
 * broadcast PendingIntent carrying ACTION_WIDGET_KILL to the button of each placed widget, aimed
 * back at this same provider. onReceive recognises that action and kills every running process
 * that passes the same name filter the activity's helpers use. It then reports the count in a
 * toast. Other broadcasts fall through to the base class, which dispatches them to onUpdate.
 */
package com.tortefen.TaskKillerTaskManager;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import java.util.List;

public class TKTMWidgetProvider extends AppWidgetProvider {
	
	public static String ACTION_WIDGET_KILL = "ACTION_WIDGET_KILL";

	
	
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
	    ComponentName thisWidget = new ComponentName(context,TKTMWidgetProvider.class);
	    // Ids are fetched for every instance of this provider rather than only the appWidgetIds
	    // passed in, so each widget on screen gets the click intent.
	    int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
	   
	    for (int widgetId : allWidgetIds) {
	     
	        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
	                R.layout.widget_layout); 

	        Intent active = new Intent(context, TKTMWidgetProvider.class);
	        active.setAction(ACTION_WIDGET_KILL);
	        PendingIntent actionPendingIntent = PendingIntent.getBroadcast(context, 0, active, 0);
	   
	        remoteViews.setOnClickPendingIntent(R.id.killBtnWidget, actionPendingIntent);
	        appWidgetManager.updateAppWidget(widgetId, remoteViews);
	    }
	}

	

	
	@Override
    public void onReceive(Context context, Intent intent) {
        // This runs for every broadcast the provider receives; only the custom kill action is
        // handled here.
        if (intent.getAction().equals(ACTION_WIDGET_KILL)) {
        	Log.d("onReceive", "======================="+ACTION_WIDGET_KILL);
    		Toast.makeText(context, "Killing Taks ....", Toast.LENGTH_SHORT).show();
    		
    		ActivityManager activityManager = (ActivityManager) context.getSystemService( Context.ACTIVITY_SERVICE );
    		List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();


    		  String[] processArray = new String[procInfos.size()];
    			
    		  int arraysize = 0;
    			
	  		for (int i = 0; i < procInfos.size(); i++) {
	  			
	  				if(!(procInfos.get(i).processName.contains("com.google."))&& !(procInfos.get(i).processName.contains("com.android.")) && !(procInfos.get(i).processName.contains("android.")) && !(procInfos.get(i).processName.equals("com.tortefen.TaskKillerTaskManager"))){
	  			          processArray[i] = procInfos.get(i).processName;
	  			          // Only kept processes are counted; with three survivors of the filter
	  			          // the toast reads "3 Tasks Killed".
	  			          arraysize++;
	  			          
	  			        String finalPackageName="";
	  		  			
	  					if(processArray[i].contains(":")){
	  		  				String[] packageNameSplit = processArray[i].split(":");
	  		  				finalPackageName = packageNameSplit[0];
	  		  			}else{
	  			        	finalPackageName = processArray[i];
	  			        }
	  		  			
	  					activityManager.killBackgroundProcesses(finalPackageName);
	  			        Log.d("KIller", "======================="+"Killed "+processArray[i]);
	
	  		  		}
	  		  				
	  		  		
	  				
	  		}
	  		Toast.makeText(context, String.valueOf(arraysize)+" Tasks Killed", Toast.LENGTH_SHORT).show();
        }
        // This must still run for every intent so that widget update broadcasts reach onUpdate.
        super.onReceive(context, intent);
    }

	
}
