/*
 * Lists the fields of one record, each row pairing a header label with the field value at the same
 * index. The selector 'P' or 'I' picks which header array supplies the labels; both arrays are
 * loaded once in the constructor.
 */
package com.norvelio.codepedia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvelio.pincode.R;

import java.util.ArrayList;

public class SubListRowAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<String> items;
	private String[] mPinheader;
	private String[] mIfscheader;
	private char mSelector;

	public SubListRowAdapter(Context act, ArrayList<String> arrayList,
			char selector) {
		context = act;
		items = arrayList;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// A row is inflated only when no reused view is offered, and the value text is always
		// reset below.
		if (view == null) {
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = vi.inflate(R.layout.rowitems, parent, false);
		}
		TextView titleView = (TextView) view.findViewById(R.id.txttitle);
		TextView descView = (TextView) view.findViewById(R.id.txtdesc);

		// Header n labels value n, so the chosen header array needs at least as many entries as
		// the record; any other selector leaves the title as it was in the inflated or reused
		// view.
		switch (mSelector) {
		case 'P':

			titleView.setText(mPinheader[position]);
			break;

		case 'I':

			titleView.setText(mIfscheader[position]);
			break;
		}

		descView.setText(items.get(position));

		return view;
	}

}
