/*
 * Shows each record, a list of field strings, as one row holding a nested list and a share button.
 * getView hands the record to a SubListRowAdapter for its field rows. The button's listener builds
 * a labelled text from the same record and opens the system share chooser. The selector character,
 * 'P' or 'I', picks which header array labels the fields in both places.
 */
package com.norvelio.codepedia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;

import com.norvelio.codepedia.display.ExpandableHeightListView;
import com.norvelio.pincode.R;

import java.util.ArrayList;

public class ListRowAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<ArrayList<String>> items;
	private String[] mPinheader;
	private String[] mIfscheader;
	private char mSelector;

	public ListRowAdapter(Context act, ArrayList<ArrayList<String>> arrayList,
			char selector) {
		context = act;
		items = arrayList;
		// Both header arrays are loaded once per adapter, and header j labels field j of a record.
		mPinheader = context.getResources().getStringArray(R.array.pinheader);
		mIfscheader = context.getResources().getStringArray(R.array.ifscheader);
		mSelector = selector;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = vi.inflate(R.layout.row, parent, false);
		}
		// A new SubListRowAdapter is set on every call, reused views included, so the nested list
		// shows the record at this position rather than one left over from an earlier row.
		ExpandableHeightListView sublist = (ExpandableHeightListView) view
				.findViewById(R.id.list2);
		SubListRowAdapter subListAdapter = new SubListRowAdapter(context,
				items.get(position), mSelector);
		sublist.setAdapter(subListAdapter);
		sublist.setExpanded(true);

		ImageButton popUp_btn = (ImageButton) view.findViewById(R.id.button1);
		// The listener captures position, which must be final for that, and reads the record only
		// when the button is clicked.
		popUp_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// For a two-field record under 'P' the body becomes "H0 : v0\nH1 : v1\n"; any
				// other selector leaves it empty, so only the framing newlines and the footer are
				// shared.
				String popup_data = "";
				int sublist_size = items.get(position).size();
				switch (mSelector) {
				case 'P':
					for (int j = 0; j < sublist_size; j++) {
						popup_data = popup_data + mPinheader[j] + " : "
								+ items.get(position).get(j) + "\n";
					}
					break;

				case 'I':
					for (int j = 0; j < sublist_size; j++) {
						popup_data = popup_data + mIfscheader[j] + " : "
								+ items.get(position).get(j) + "\n";
					}
					break;
				}

				popup_data = ("\n") + popup_data + ("\n") + ("© Sample Apps ") + ("\n");

				// A plain-text ACTION_SEND wrapped in a chooser lets the user pick which app
				// receives the text.
				Intent myIntent = new Intent();
				myIntent.setAction(Intent.ACTION_SEND);
				myIntent.putExtra(Intent.EXTRA_TEXT, popup_data);
				myIntent.setType("text/plain");
				context.startActivity(Intent.createChooser(myIntent,
						"Share Via..."));
			}
		});
		return view;
	}

}
