package com.pelderia.apoelvideos.data;

/**
 * A season label with its list position. Seasons built by DataSource all share the f001 icon.
 */
public class Season {
	public String season;
	public String icon;
	public int iconResId;
	public int order;
	
	public Season(String season, String icon, int order){
		this.season = season;
		this.icon = icon;
		// Needs VideoManager.context set first; an unknown icon name gives id 0.
		this.iconResId = resolveIconResource(icon);
		this.order = order;
	}

	// Resolves the icon's drawable resource once, when the object is built.
	int resolveIconResource(String seasonIcon){
		return VideoManager.context.getResources().getIdentifier(
				seasonIcon, "drawable", VideoManager.context.getPackageName());
		
	}

}
