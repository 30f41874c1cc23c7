/*
 * Drives the launcher, settings panel, music, exit screen, store links and rating prompt through
 * the GameTest helpers. Results are read through Robolectric shadows: the resource a drawable came
 * from, started intents, media player states and dialogs.
 */
package com.renlazo.thesurvivalgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.Collections;

/** Jobs 1 and 9 to 13: launch, settings, music, exit screen, rate and more, rating prompt. */
public class PanelJobsTest extends GameTest {

	private static int image(View view) {
		// The drawable resource id the image was inflated from, compared with R.drawable values.
		return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
	}

	private String opened(Activity activity) {
		// Each call takes the next recorded start, so consecutive calls see consecutive intents.
		return shadowOf(activity).getNextStartedActivity().getDataString();
	}

	private ShadowMediaPlayer.State music() {
		return shadowOf(game.bgMusicPlayer).getState();
	}

	/** The exit screen's images pulse for good, so it is not made visible: idling would never end. */
	private static ExitActivity exitScreen(Intent intent) {
		return Robolectric.buildActivity(ExitActivity.class, intent).create().start().resume().get();
	}

	@Test
	public void launcherShowsTheSplashThenOpensTheGame() {
		Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
		// Two seconds of looper time runs past the splash's 1500 ms delay.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(PlayScreenActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void settingsTogglesAreKeptAndBackClosesThePanel() {
		open();
		tapIcon("settingsIconX", "settingsIconY");
		View panel = game.findViewById(R.id.settingLayout);
		assertEquals(View.VISIBLE, panel.getVisibility());
		View sound = game.findViewById(R.id.soundButton);
		// Each click flips both the stored flag and the image, so two clicks bring the sound back
		// on.
		sound.performClick();
		assertFalse(GamePrefs.getInstance(game).getBoolean("isSoundOn"));
		assertEquals(R.drawable.setting_off, image(sound));
		sound.performClick();
		assertTrue(GamePrefs.getInstance(game).getBoolean("isSoundOn"));
		assertEquals(R.drawable.setting_on, image(sound));
		game.findViewById(R.id.musicButton).performClick();
		assertEquals(ShadowMediaPlayer.State.PAUSED, music());
		game.findViewById(R.id.vibrationButton).performClick();
		assertFalse(GamePrefs.getInstance(game).getBoolean("isVibOn"));
		// Back with settings open hides that panel and leaves the pause panel showing.
		game.onBackPressed();
		assertEquals(View.GONE, panel.getVisibility());
		assertEquals(View.VISIBLE, game.pauseLayout.getVisibility());
	}

	@Test
	public void storedTogglesSilenceTheGame() {
		GamePrefs prefs = GamePrefs.getInstance(app());
		// Written before open so the activity reads all three flags when it is created.
		prefs.putBoolean("isSoundOn", false);
		prefs.putBoolean("isMusicOn", false);
		prefs.putBoolean("isVibOn", false);
		open();
		for (int id : new int[] {R.id.soundButton, R.id.musicButton, R.id.vibrationButton}) {
			assertEquals(R.drawable.setting_off, image(game.findViewById(id)));
		}
		gameOver();
		assertFalse(game.bgMusicPlayer.isPlaying());
		// With sound off, the blade player stays PREPARED because it was never started.
		assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf((MediaPlayer) field(game, "bladeSoundPlayer")).getState());
		assertEquals(0, shadowOf((android.os.Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
	}

	@Test
	public void musicLoopsAndPausesWhenAnotherAppIsOnTop() throws Exception {
		ActivityManager manager = appOnTop();
		open();
		assertEquals(ShadowMediaPlayer.State.STARTED, music());
		assertTrue(game.bgMusicPlayer.isLooping());
		// Waits 1300 ms of wall time without idling the looper before reading the state. With this
		// app as the top task the music keeps playing; with an empty task list it ends up PAUSED.
		controller.pause();
		Thread.sleep(1300);
		assertEquals(ShadowMediaPlayer.State.STARTED, music());
		controller.resume();
		shadowOf(manager).setTasks(Collections.emptyList());
		controller.pause();
		Thread.sleep(1300);
		assertEquals(ShadowMediaPlayer.State.PAUSED, music());
	}

	@Test
	public void exitScreenOpensTheStoreAndExitsOrCancels() {
		open();
		game.onBackPressed();
		// The second back press starts the exit screen for a result with REQUEST_EXIT_CODE.
		game.onBackPressed();
		ShadowActivity.IntentForResult request = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(ExitActivity.REQUEST_EXIT_CODE, request.requestCode);
		ExitActivity exit = exitScreen(request.intent);
		View first = exit.findViewById(R.id.imageViewAdOne);
		assertEquals(R.drawable.ad_calculator, image(first));
		assertNotNull(first.getAnimation());
		first.performClick();
		assertEquals("market://details?id=com.renlazo.powerfulcalculatorunitconvertor", opened(exit));
		exit.findViewById(R.id.imageViewCancel).performClick();
		assertTrue(exit.isFinishing());
		// The exit screen's result code is handed back to the game: cancel leaves it running,
		// while exit finishes it.
		shadowOf(game).receiveResult(request.intent, shadowOf(exit).getResultCode(), null);
		assertFalse(game.isFinishing());
		exit = exitScreen(request.intent);
		exit.findViewById(R.id.imageViewExit).performClick();
		shadowOf(game).receiveResult(request.intent, shadowOf(exit).getResultCode(), null);
		assertTrue(game.isFinishing());
	}

	@Test
	public void exitScreenImagesAdvanceEachVisitAndWrapAfterThirty() {
		// adCount grows by 3 on each visit and wraps from 30 to 0. The first image is
		// adImages[count / 2] and the fourth is three further on, so count 6 shows adImages[3] and
		// adImages[6].
		for (long count : new long[] {3, 6, 9, 12, 15, 18, 21, 24, 27, 30, 0, 3}) {
			ExitActivity exit = exitScreen(null);
			int[] images = (int[]) field(exit, "adImages");
			assertEquals(count, exit.adCount);
			assertEquals(images[(int) count / 2], image(exit.findViewById(R.id.imageViewAdOne)));
			assertEquals(images[(int) count / 2 + 3], image(exit.findViewById(R.id.imageViewAdFour)));
		}
	}

	@Test
	public void rateAndMoreOpenTheStore() {
		open();
		// find ignores visibility, so these buttons can be clicked without a game over first.
		click(game.gameOverLayout, "Rate");
		assertEquals("market://details?id=com.renlazo.thesurvivalgame", opened(game));
		click(game.gameOverLayout, "More");
		assertEquals("market://search?q=pub:Renlazo+Apps", opened(game));
	}

	@Test
	public void ratingPromptComesAtTheFourthGameOver() {
		// A stored launch count of 3 makes the coming game over the fourth, which shows the
		// prompt.
		app().getSharedPreferences("apprater", Context.MODE_PRIVATE).edit().putLong("launch_count", 3).commit();
		open();
		gameOver();
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(prompt.isShowing());
		assertNotNull(find(prompt.getWindow().getDecorView(), "Remind me later"));
	}

	@Test
	public void ratingPromptStopsAfterRateOrDontAskAgain() {
		Activity activity = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		for (String answer : new String[] {"Rate Survival Game", "Don't Ask Again"}) {
			// Each round starts from empty rater prefs. Three calls show no new dialog and the
			// fourth shows the prompt; after Remind me later the next call prompts again, and
			// after the answer a further call opens no new dialog.
			app().getSharedPreferences("apprater", Context.MODE_PRIVATE).edit().clear().commit();
			Dialog before = ShadowDialog.getLatestDialog();
			for (int i = 0; i < 3; i++) {
				AppRater.rateIfNeeded(activity);
			}
			assertSame(before, ShadowDialog.getLatestDialog());
			AppRater.rateIfNeeded(activity);
			click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Remind me later");
			AppRater.rateIfNeeded(activity);
			Dialog prompt = ShadowDialog.getLatestDialog();
			click(prompt.getWindow().getDecorView(), answer);
			assertFalse(prompt.isShowing());
			AppRater.rateIfNeeded(activity);
			assertSame(prompt, ShadowDialog.getLatestDialog());
		}
		// Reads the store intent that the first round's Rate answer started from the splash
		// activity.
		assertEquals("market://details?id=com.renlazo.thesurvivalgame", opened(activity));
	}
}
