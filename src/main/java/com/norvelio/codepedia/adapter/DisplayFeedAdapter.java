/*
 * Wraps a list of strings in an ArrayAdapter whose row layout depends on the widget that will show
 * it.
 */
package com.norvelio.codepedia.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;

import java.util.List;

public class DisplayFeedAdapter {

	Context mContext;

	public DisplayFeedAdapter(Context context) {
		this.mContext = context;
	}

	public ArrayAdapter<String> feedAdapter(Spinner spinner,
			AutoCompleteTextView autotxtview, List<String> list) {

		ArrayAdapter<String> dataAdapter;
		// Only whether autotxtview is null picks the layout, and the spinner argument is never
		// read, so a null autotxtview gives spinner rows.
		if (autotxtview == null) {

			dataAdapter = new ArrayAdapter<String>(mContext,
					android.R.layout.simple_spinner_item, list);
		} else
			dataAdapter = new ArrayAdapter<String>(mContext,
					android.R.layout.simple_list_item_1, list);
		return dataAdapter;
	}
}
