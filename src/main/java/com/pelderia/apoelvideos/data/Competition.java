/*
 * Holds one row of the Competitions table and turns its icon name into a drawable resource id when
 * the object is built.
 */
package com.pelderia.apoelvideos.data;

public class Competition {
	public int id;
	public String name;
	public String icon;
	public int iconResId;
	public int sortOrder;

	public Competition(int id, String name, String icon, int sortOrder) {
		this.id = id;
		this.name = name;
		this.icon = icon;
		this.iconResId = resolveIconResource(icon);
		this.sortOrder = sortOrder;
	}

	/**
	 * VideoManager.context must be set first; getIdentifier returns 0 when no drawable has that
	 * name.
	 */
	int resolveIconResource(String competitionIcon) {
		return VideoManager.context.getResources().getIdentifier(competitionIcon, "drawable",
				VideoManager.context.getPackageName());

	}

}
