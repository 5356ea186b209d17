/*
 * Builds one game from a query row. It swaps the opponent and competition ids for objects looked
 * up through VideoManager and works out the score strings that list rows display.
 */
package com.pelderia.apoelvideos.data;

public class Game {
	public int id;
	public Opponent opponent;
	public Competition competition;
	public boolean isHome;
	public int homeScore;
	public int awayScore;
	public String date;
	public String videoLink;
	public String videoSite;
	public String scoreText;
	public String scoreHtml;

	public Game(int gameID, int opponentID, int competitionID, String isHome, int homeScore, int awayScore,
			String date, String videoLink, String videoSite) {

		this.id = gameID;

		this.opponent = VideoManager.getCategory(opponentID);
		// Prevent NPE on opponent.name
		if (opponent == null) {
			// A placeholder opponent with id 0 means later reads of opponent.name and
			// opponent.iconResId never hit null.
			this.opponent = new Opponent(0, "Unknown", "unknown");
			VideoManager.log("Game Constructor", "Could not find Opponent for opponentID=" + opponentID);
		}
		this.competition = VideoManager.findVideo(competitionID);
		// Prevent NPE on competition.name
		if (competition == null) {
			// The competition gets the same fallback, with id 0 and sortOrder 999999.
			this.competition = new Competition(0, "Unknown", "unknown", 999999);
			VideoManager.log("Game Constructor", "Could not find Competition for competitionID=" + competitionID);
		}

		// Only the exact string "Y" marks a home game; a null isHome would throw here.
		this.isHome = isHome.equals("Y");
		this.homeScore = homeScore;
		this.awayScore = awayScore;
		this.date = date;
		this.videoLink = videoLink;
		this.videoSite = videoSite;

		this.scoreText = "" + homeScore + "-" + awayScore;
		// If is Home then bold HomeScore, else bold AwayScore
		if (this.isHome) {
			// A negative score on either side is shown as ?-?. For example, a home game at 2 and 1
			// gives <B>2</B>-1, and an away game at 0 and 3 gives 0-<B>3</B>.
			if (this.homeScore >= 0 && this.awayScore >= 0) {
				this.scoreHtml = "<B>" + this.homeScore + "</B>-" + this.awayScore;
			} else {
				this.scoreHtml = "<B>?</B>-?";
			}

		} else {
			if (this.homeScore >= 0 && this.awayScore >= 0) {
				this.scoreHtml = this.homeScore + "-<B>" + this.awayScore + "</B>";
			} else {
				this.scoreHtml = "?-<B>?</B>";
			}
		}
		VideoManager.log("Game", "Set scoreHTML to " + this.scoreHtml + " while isHome was " + this.isHome);
	}
}
