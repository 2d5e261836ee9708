package com.tortefen.TaskKillerTaskManager;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Adapter of the task list. The list handed in stays its backing list, so rows added to it
 * straight away show, and clear and remove through the adapter empty that same list.
 */
class StableArrayAdapter extends ArrayAdapter<String> {
	/**
	 * The resource id is the row layout, which must hold a TextView for ArrayAdapter to fill.
	 */
	StableArrayAdapter(Context context, int textViewResourceId, List<String> objects) {
		super(context, textViewResourceId, objects);
	}
}
