/*
 * Shows each CacheApp in a two-line platform row, with the name above its cache size;
 * Formatter.formatFileSize turns the byte count into a readable string such as kilobytes or
 * megabytes.
 */
package com.elbelia.optimizer2016.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elbelia.optimizer2016.model.CacheApp;

import java.util.ArrayList;

/**
 * A row per app, in the list's order: its name and its cache size.
 */
public class CacheClearAdapter extends ArrayAdapter<CacheApp> {

	public CacheClearAdapter(Context context, ArrayList<CacheApp> apps) {
		super(context, android.R.layout.simple_list_item_2, android.R.id.text1, apps);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// super.getView inflates or recycles the row and puts toString() in text1; the lines below
		// overwrite it with the name.
		View row = super.getView(position, convertView, parent);
		CacheApp app = getItem(position);
		((TextView) row.findViewById(android.R.id.text1)).setText(app.getName());
		((TextView) row.findViewById(android.R.id.text2))
				.setText(Formatter.formatFileSize(getContext(), app.getSize()));
		return row;
	}
}
