/*
 * Holds one named list entry, with an optional subtitle and detail, ordered by its integer
 * position. The helper that created it is kept in owner.
 */
package com.syveTix.database;

final class ListItem implements Comparable {
	
	final GymDatabaseHelper owner;
	
	String name;
	int position;
	String subtitle;
	String detail;
	
	/**
	 * Compares positions directly instead of subtracting them, so it returns exactly -1, 0 or 1
	 * and cannot overflow.
	 */
	@Override
	public final int compareTo(Object o) {
		ListItem occurrence = (ListItem) o;
		if (this.position == occurrence.position) {
			return 0;
		}
		if (this.position > occurrence.position) {
			return 1;
		} else {
			return -1;
		}
	}

	public final String getName() {
		return this.name;
	}

	/**
	 * This shorter constructor leaves subtitle and detail null.
	 */
	public ListItem(GymDatabaseHelper db, String name, int position) {
		this.owner = db;
		this.name = name;
		this.position = position;
	}

	public ListItem(GymDatabaseHelper db, String name, int position, String subtitle, String detail) {
		this.owner = db;
		this.name = name;
		this.position = position;
		this.subtitle = subtitle;
		this.detail = detail;
	}

	public final String getSubtitle() {
		return this.subtitle;
	}

	public final String getDetail() {
		return this.detail;
	}
}
