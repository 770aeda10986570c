// Stand-in for the OpenFeint leaderboard service, which is gone: it keeps each level pack's
// leaderboard score in memory instead of posting it.
package com.veltavan;

import android.app.Activity;

public class OpenFeint {
	/** The score last published for each pack, pack 1 first. */
	public static final int[] leaderboardScores = new int[Global.levelCountByPack.length];

	/**
	 * The service would sign the player in here; the stand-in has no account to sign in to.
	 */
	public static void InitializeOpenFeint(Activity act) {
	}

	/**
	 * Publishes the total of the pack's level scores as its leaderboard score.
	 */
	public static void PublishScore(Activity act, int levelpack) {
		int firstLevel = 0;
		for (int i = 0; i < levelpack - 1; i++)
			firstLevel += Global.levelCountByPack[i];
		int total = 0;
		for (int i = firstLevel; i < firstLevel + Global.levelCountByPack[levelpack - 1]; i++)
			total += GlobalResources.scores[i];
		leaderboardScores[levelpack - 1] = total;
	}
}
