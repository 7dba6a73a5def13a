/*
 * Binds each TaskInfo to a battery_usage_row swipe row showing its title and a Stop button that is
 * enabled only while the task is checked. The adapter is the click listener for every Stop button
 * and finds the task from the button's tag, which getView resets on each bind so a recycled row
 * points at its current task. A stop kills the package's background processes through
 * ActivityManager, closes the open rows and removes the task.
 */
package com.elbelia.optimizer2016.adapter;

import android.app.ActivityManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.implments.SwipeItemMangerImpl;
import com.elbelia.optimizer2016.R;
import com.elbelia.optimizer2016.process.TaskInfo;

import java.util.ArrayList;

/**
 * A swipe row per app: its name over a Stop button, disabled when the process is not checked.
 */
public class BatteryUsageAdapter extends ArrayAdapter<TaskInfo> implements View.OnClickListener {
	private SwipeItemMangerImpl mItemManager = new SwipeItemMangerImpl();

	public BatteryUsageAdapter(Context context, ArrayList<TaskInfo> list) {
		super(context, R.layout.battery_usage_row, list);
	}

	public void setMode(SwipeItemMangerImpl.Mode mode) {
		mItemManager.setMode(mode);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.battery_usage_row,
					parent, false);
		}
		TaskInfo info = getItem(position);
		((TextView) convertView.findViewById(R.id.tvAppName)).setText(info.getTitle());
		View stop = convertView.findViewById(R.id.btnStop);
		stop.setEnabled(info.isChecked());
		stop.setTag(info);
		stop.setOnClickListener(this);
		// Also reapplies to the recycled row the open or closed state remembered for this
		// position.
		mItemManager.bind((SwipeLayout) convertView, position);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		TaskInfo info = (TaskInfo) v.getTag();
		ActivityManager am = (ActivityManager) getContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		am.killBackgroundProcesses(info.getPackageName());
		mItemManager.closeAllExcept(null);
		remove(info);
	}
}
