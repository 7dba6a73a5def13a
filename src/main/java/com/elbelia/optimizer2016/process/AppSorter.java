package com.elbelia.optimizer2016.process;

import java.util.Comparator;

/**
 * Orders processes by their app's label, A to Z, case ignored.
 */
public class AppSorter implements Comparator<TaskInfo> {

	@Override
	public int compare(TaskInfo lhs, TaskInfo rhs) {
		return lhs.getTitle().compareToIgnoreCase(rhs.getTitle());
	}
}
