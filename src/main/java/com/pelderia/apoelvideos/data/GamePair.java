/*
 * Pairs the home and away Game against one opponent; either side may be null.
 */
package com.pelderia.apoelvideos.data;

public class GamePair {
	public Game home;
	public Game away;

	public GamePair(Game home, Game away){
		this.home = home;
		this.away = away;
		
	}
	
}
