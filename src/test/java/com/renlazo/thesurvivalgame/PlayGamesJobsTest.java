/*
 * Checks leaderboard, achievements, score submission, sign-in and ads through the game-over and
 * pause panels. A Google-type account added to the shadow AccountManager is what the passing
 * sign-in paths have in common; without one, a game over shows a connection-failure toast.
 * Submitted values are read back through the leaderboard and achievements helpers.
 */
package com.renlazo.thesurvivalgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.widget.TextView;

import com.google.android.gms.games.c;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 14 to 18: leaderboard, achievements, score submit and unlocks, sign-in, ads. */
public class PlayGamesJobsTest extends GameTest {

	private void addAccount() {
		shadowOf(AccountManager.get(game)).addAccount(new Account("player@example.com", "com.google"));
	}

	private ShadowActivity.IntentForResult screen() {
		return shadowOf(game).getNextStartedActivityForResult();
	}

	private long leaderboard() {
		String id = game.getString(R.string.lEADERBOARD_CLASSIC_ID);
		// Falls back to -1 when no score was recorded under the leaderboard's id.
		return c.i.a(game.o(), id).getLongExtra(id, -1);
	}

	private Intent achievements() {
		return c.g.a(game.o());
	}

	/** Signed out, the button signs in first and then opens the screen; signed in, at once. */
	private void opensTheScreen(String button, int requestCode, String action) {
		open();
		addAccount();
		click(game.gameOverLayout, button);
		// Signed out, the click opens nothing until one frame has run; after that, a second click
		// opens the screen with the expected action at once.
		assertNull(screen());
		frames(25);
		assertEquals(requestCode, screen().requestCode);
		click(game.gameOverLayout, button);
		ShadowActivity.IntentForResult shown = screen();
		assertEquals(requestCode, shown.requestCode);
		assertEquals(action, shown.intent.getAction());
	}

	@Test
	public void leaderboardSignsInFirstThenOpensTheScreen() {
		opensTheScreen("Leaderboard", 12345, "com.google.android.gms.games.VIEW_LEADERBOARD");
	}

	@Test
	public void achievementsSignInFirstThenOpenTheScreen() {
		opensTheScreen("Achievements", 1249, "com.google.android.gms.games.VIEW_ACHIEVEMENTS");
	}

	@Test
	public void gameOverSubmitsTheBestAndUnlocksAchievements() {
		open();
		addAccount();
		game.p();
		frames(25);
		// Stored before the game over, so the best of 60 is submitted: enough for the 50
		// achievement but not the 75 one.
		GamePrefs.getInstance(game).putInt("highScore", 60);
		gameOver();
		assertEquals(60, leaderboard());
		assertTrue(achievements().getBooleanExtra(game.getString(R.string.ACH_SCORE_50_ID), false));
		assertFalse(achievements().getBooleanExtra(game.getString(R.string.ACH_SCORE_75_ID), false));
		// The game-count achievement shows one step after one game over.
		assertEquals(1, achievements().getIntExtra(game.getString(R.string.ACH_GAME_1000), 0));
	}

	@Test
	public void scoreIsKeptPendingWhileDisconnectedAndSubmittedAfterSignIn() {
		open();
		addAccount();
		game.p();
		frames(25);
		// A full background cycle leaves the client disconnected, as the next assertion checks.
		controller.pause().stop().restart().start().resume();
		assertFalse(game.o().d());
		click(game.pauseLayout, "Resume");
		// Half a second of frames after resuming, before the game ends.
		frames(500);
		GamePrefs.getInstance(game).putInt("highScore", 30);
		gameOver();
		// The game over reconnects, and the 30 kept while disconnected is submitted and unlocks
		// the 25 achievement.
		assertTrue(game.o().d());
		assertEquals(30, leaderboard());
		assertTrue(achievements().getBooleanExtra(game.getString(R.string.ACH_SCORE_25_ID), false));
	}

	@Test
	public void signInIsAskedOnceAndAFailureDropsPendingRequests() {
		open();
		// With no account, the game over fails to connect, shows the toast and stores one
		// ConnectionAttempt.
		gameOver();
		assertTrue(ShadowToast.showedToast("Unable to Connect to Play Services!"));
		assertEquals(1, GamePrefs.getInstance(game).getInt("ConnectionAttempt"));
		click(game.gameOverLayout, "Restart");
		frames(800);
		gameOver();
		// The second game over adds no toast, because the automatic sign-in is asked only once.
		assertEquals(1, ShadowToast.shownToastCount());
		click(game.gameOverLayout, "Leaderboard");
		frames(25);
		// The Leaderboard click tries again and fails with a second toast.
		assertEquals(2, ShadowToast.shownToastCount());
		addAccount();
		game.p();
		frames(25);
		assertTrue(game.o().d());
		// Once connected, nothing opens: the leaderboard request from the failed attempt was
		// dropped.
		assertNull(screen());
	}

	@Test
	public void bannerLoadsAndTheInterstitialShowsEverySecondGameOver() {
		appOnTop();
		open();
		// The banner view is read as a TextView whose text is Ad.
		assertEquals("Ad", ((TextView) game.findViewById(R.id.adView1)).getText().toString());
		Object first = field(game, "interstitialAd");
		gameOver();
		// The first game over shows no interstitial; the second one shows it, and a new ad object
		// replaces the first.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		click(game.gameOverLayout, "Restart");
		frames(800);
		gameOver();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertNotSame(first, field(game, "interstitialAd"));
	}
}
