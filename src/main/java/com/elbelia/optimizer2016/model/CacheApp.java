package com.elbelia.optimizer2016.model;

/**
 * An installed app and the size of its cache in bytes.
 */
public class CacheApp {
	private String name;
	private String packagename;
	private long size;

	public CacheApp(String name, String packagename, long size) {
		this.name = name;
		this.packagename = packagename;
		this.size = size;
	}

	public String getName() {
		return name;
	}

	public String getPackagename() {
		return packagename;
	}

	public long getSize() {
		return size;
	}
}
