package com.pelderia.apoelvideos.data;

public class Opponent {
	public int id;
	public String name;
	public String icon;
	public int iconResId;
	
	public Opponent(int id, String name, String icon){
		this.id = id;
		this.name = name;
		this.icon = icon;
		// Needs VideoManager.context set first; an icon name with no matching drawable yields id
		// 0.
		this.iconResId = resolveIconResource(icon);
	}
	

	// Resolves the icon's drawable resource once, when the object is built.
	int resolveIconResource(String opponentIcon){
		return VideoManager.context.getResources().getIdentifier(
				opponentIcon, "drawable", VideoManager.context.getPackageName());
		
	}


}
