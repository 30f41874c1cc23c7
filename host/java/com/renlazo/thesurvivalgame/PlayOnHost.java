/*
 * Runs the whole app under Robolectric from the splash screen to the end of a game. The splash
 * activity is built and the main looper is idled in FRAME_MS steps until the splash records a
 * started intent. That intent builds PlayScreenActivity, and its decor view is then drawn onto one
 * reused ARGB bitmap every frame. Each frame both sleeps real time and advances looper time,
 * because the world ticks on its own timer thread in wall time while posted UI work runs only when
 * the looper is idled. Once a second it prints describe(game), and under native graphics it
 * overwrites the PNG; it stops when the game-over layout is visible or after PLAY_MS.
 */
package com.renlazo.thesurvivalgame;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;

/**
 * The game's host here (the start, not a test): launches SplashScreenActivity under Robolectric,
 * runs the main looper, draws the screen every 25 ms as a display would, and lets the game play
 * with no input until a blade ends it (a minute at most). It prints once a second what the screen
 * shows and saves a screenshot where native graphics loads (x86_64).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlayOnHost {

	/**
	 * Used for both the real sleep and the looper advance of a frame, so the two clocks move
	 * roughly together; 1000 / FRAME_MS = 40 frames make one second of printing.
	 */
	private static final int FRAME_MS = 25;
	/** The longest the game plays here, in wall time. */
	private static final int PLAY_MS = 60_000;

	@Test
	public void play() throws Exception {
		// What the host must know: how long the sounds last, and that this app is on top. Each wrap of a
		// looping player doubles the media stand-in's pending messages, and the main looper would stall.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2 * PLAY_MS, 0));
		Context context = org.robolectric.RuntimeEnvironment.getApplication();
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(context, PlayScreenActivity.class);
		shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));
		// idleFor advances this looper's clock and runs every message that falls due within that
		// span.
		ShadowLooper looper = shadowOf(Looper.getMainLooper());

		SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		// Takes the first child of the content frame as the splash title; the cast fails if the
		// layout's root is not a TextView.
		TextView title = (TextView) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
		System.out.println("Splash shows: " + title.getText());
		Intent next = null;
		// The splash posts its launch 1500 ms after creation, so this loop runs about 1500 / 25 =
		// 60 times before an intent shows up.
		while (next == null) {
			looper.idleFor(Duration.ofMillis(FRAME_MS));
			next = shadowOf(splash).getNextStartedActivity();
		}
		System.out.println("Splash opened " + next.getComponent().getShortClassName()
				+ "; splash finished: " + splash.isFinishing());

		// Building the game from the splash's own intent gives it exactly what the splash asked to
		// start.
		PlayScreenActivity game = Robolectric.buildActivity(PlayScreenActivity.class, next).setup().get();
		View screen = game.getWindow().getDecorView();
		// The size comes from the decor view after setup has laid it out; the same bitmap and
		// canvas are drawn over every frame, so a save always holds the latest frame.
		Bitmap frame = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(frame);
		// Only in NATIVE graphics mode does the bitmap get real pixels, so the screenshot is
		// attempted only then.
		boolean nativeGraphics = "NATIVE".equals(System.getProperty("robolectric.graphicsMode"));
		boolean saved = false;
		long end = System.currentTimeMillis() + PLAY_MS;
		// Bounded by wall time, not by a tick count, because the looper work and the drawing make
		// a frame take longer than its 25 ms sleep.
		for (int tick = 1; System.currentTimeMillis() < end; tick++) {
			Thread.sleep(FRAME_MS);
			looper.idleFor(Duration.ofMillis(FRAME_MS));
			screen.draw(canvas);
			boolean over = game.gameOverLayout.getVisibility() == View.VISIBLE;
			// Every 40th tick: because of short-circuiting, save runs only while the game is not
			// over and native graphics is on, and once saved is true it stays true.
			if (tick % (1000 / FRAME_MS) == 0) {
				System.out.println(describe(game));
				// Kept once a second while the game is on, so the last one shows the play screen.
				saved = !over && nativeGraphics && save(frame) || saved;
			}
			// One more second of looper time lets the game-over handling finish before the final
			// state is printed.
			if (over) {
				looper.idleFor(Duration.ofSeconds(1));
				System.out.println(describe(game));
				break;
			}
		}
		// No saved screenshot under native graphics can only mean every once-a-second check came
		// after the game was over.
		System.out.println(saved ? "Screenshot: target/play-screen.png"
				: nativeGraphics ? "No screenshot: the game ended within its first second"
				: "No screenshot: native graphics runs on x86_64 only, this is " + System.getProperty("os.arch"));
		game.finish();
	}

	/**
	 * The game-over panel is checked before the pause panel. gameBoard is null until the first
	 * game has been set up, so the world fields are read only after that.
	 */
	private static String describe(PlayScreenActivity game) {
		String panel = game.gameOverLayout.getVisibility() == View.VISIBLE
				? "game over: " + game.scoreText.getText() + " " + game.scoreOnGameOverView.getText()
				+ " (best " + GamePrefs.getInstance(game).getInt("highScore") + ")"
				: game.pauseLayout.getVisibility() == View.VISIBLE ? "pause" : "none";
		GameModel world = game.gameBoard;
		return world == null ? "Board drawn, no game yet"
				: "Level " + world.getLevel() + " | score " + world.getHits() + " | marker in cell "
				+ world.getMarker().getCell() + " | waves " + world.getWaves().size()
				+ " | panel: " + panel;
	}

	/**
	 * Relative to the working directory, and FileOutputStream throws if target does not exist; the
	 * result is whatever compress reports.
	 */
	private static boolean save(Bitmap frame) throws Exception {
		try (FileOutputStream out = new FileOutputStream(new File("target", "play-screen.png"))) {
			return frame.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
