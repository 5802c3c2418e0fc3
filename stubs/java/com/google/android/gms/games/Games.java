/*
 * Stand-in for Google Play Games' Games entry point (sign-in and leaderboards, not to be had
 * here): signing out disconnects the client, a submitted score is kept in memory under its
 * leaderboard id, and the leaderboards intent is a plain Intent.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public final class Games {

	public static final LeaderboardService Leaderboards=new LeaderboardService();

	public static void signOut(GoogleApiClient apiClient) {
		apiClient.disconnect();
	}

	public static final class LeaderboardService {

		/** The last score submitted to each leaderboard id. */
		public final Map<String, Long> scores=new HashMap<String, Long>();

		public Intent getAllLeaderboardsIntent(GoogleApiClient apiClient) {
			return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
		}

		public void submitScore(GoogleApiClient apiClient, String leaderboardId, long score) {
			scores.put(leaderboardId, score);
		}
	}
}
