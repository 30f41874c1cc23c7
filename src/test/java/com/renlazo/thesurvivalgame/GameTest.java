/*
 * Base of the Robolectric play tests. Before each test it resets singletons and static fields by
 * reflection so nothing carries over from an earlier activity; after each test it stops the world,
 * whose timer thread would otherwise keep ticking. frames is the heartbeat: a real sleep lets the
 * timer thread tick, a looper idle runs the posted UI work, and a draw of the decor view stands in
 * for the display. until polls a condition one frame at a time, and the touch helpers dispatch
 * synthetic events straight to gameView.
 */
package com.renlazo.thesurvivalgame;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renlazo.thesurvivalgame.engine.GameManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/**
 * Plays the game as the host does: the main looper runs, the world's timer ticks in real time and
 * the screen is drawn every 25 ms.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {

	ActivityController<PlayScreenActivity> controller;
	PlayScreenActivity game;

	@Before
	public void resetStatics() throws Exception {
		// Every media source reports the same 10,000 ms duration.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10_000, 0));
		setStatic(GameManager.class, "instance", null);
		setStatic(PlayScreenActivity.class, "signInClient", null);
		setStatic(PlayScreenActivity.class, "submitPending", false);
		GamePrefs.instance = null;
	}

	@After
	public void stopWorld() {
		// Either can be null when a test never opened the play screen or failed before the first
		// game began.
		if (game != null && game.gameBoard != null) {
			game.gameBoard.stop();
		}
	}

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Tells the host that this app's game screen is the top task. */
	static ActivityManager appOnTop() {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app(), PlayScreenActivity.class);
		ActivityManager manager = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(manager).setTasks(Collections.singletonList(task));
		return manager;
	}

	/** Opens the game screen and runs until GameStarter has started the first game. */
	PlayScreenActivity open() {
		// setup takes the activity through create, start, resume and visible.
		controller = Robolectric.buildActivity(PlayScreenActivity.class).setup();
		game = controller.get();
		until(() -> game.gameBoard != null, 1000);
		return game;
	}

	/** Opens the game screen and runs until the title is shown and the blades move. */
	PlayScreenActivity play() {
		open();
		until(() -> (Boolean) field(game.gameBoard, "active"), 3000);
		return game;
	}

	void frames(int ms) {
		// Integer division: frames(30) runs one frame and frames(10) runs none.
		for (int i = 0; i < ms / 25; i++) {
			try {
				Thread.sleep(25);
			} catch (InterruptedException e) {
				// Rethrown as AssertionError so callers need no throws clause.
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
			// A canvas with no bitmap: the views still run their draw code, but nothing is kept.
			game.getWindow().getDecorView().draw(new Canvas());
		}
	}

	void until(BooleanSupplier done, int maxMs) {
		// The condition is checked before each frame, so one already true costs nothing; the
		// assertion fails once waited reaches maxMs, which is 40 frames for 1000.
		for (int waited = 0; !done.getAsBoolean(); waited += 25) {
			assertTrue("waited " + maxMs + " ms", waited < maxMs);
			frames(25);
		}
	}

	/**
	 * Only a down at the view's centre and an up offset by dx and dy, with no move events between
	 * them.
	 */
	void swipe(int dx, int dy) {
		int x = game.gameView.getWidth() / 2;
		int y = game.gameView.getHeight() / 2;
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x + dx, y + dy);
	}

	/** Taps the icon that GameBoardView draws at the fields xField, yField. */
	void tapIcon(String xField, String yField) {
		// The 5 px offset puts the tap inside the icon rather than on its top-left corner.
		int x = (Integer) field(game.gameView, xField) + 5;
		int y = (Integer) field(game.gameView, yField) + 5;
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	private void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		game.gameView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/** A blade at rest over the marker: the world's next tick ends the game. */
	void bladeOnMarker() {
		StatusValues marker = game.gameBoard.getMarker();
		float half = game.gameView.getCellWidth() / 2f;
		java.util.Vector<Sprite> wave = new java.util.Vector<>();
		// Subtracting half a cell from both coordinates centres the sprite on the marker.
		wave.add(new Sprite(marker.getX() - half, marker.getY() - half, 0, 11, 5, 0.45f));
		game.gameBoard.getWaves().add(wave);
	}

	/** Swipes the marker to the ball, a row or column at a time, until the hit counts. */
	void collect() {
		GameModel world = game.gameBoard;
		int hits = world.getHits();
		// A move covers one cell, so it may take several swipes. For example, marker at cell 1
		// (index 0) and ball at 9 (index 8) give right = 2 and a 200 px swipe right; once the
		// columns match, the swipe is (2 - 0) * 100 = 200 px down.
		while (world.getHits() == hits) {
			int at = world.getMarker().getCell() - 1;
			int ball = world.getBall().getCell() - 1;
			int right = ball % 3 - at % 3;
			swipe(right * 100, right == 0 ? (ball / 3 - at / 3) * 100 : 0);
			// Waits until the marker has left its cell and the world is not moving, so the next
			// swipe starts from a finished move.
			until(() -> world.getMarker().getCell() - 1 != at && !(Boolean) field(world, "moving"), 1000);
		}
	}

	/** Ends the game with a blade hit and runs until the game-over panel has opened. */
	void gameOver() {
		MoveEvent hit = new MoveEvent();
		hit.setFlag(true);
		GameManager.getInstance().post(hit);
		// A second of frames lets the game-over panel open.
		frames(1000);
	}

	static void click(View root, String text) {
		find(root, text).performClick();
	}

	static View find(View root, String text) {
		// Depth first, returning the first clickable TextView with exactly this text; find does
		// not check visibility and returns null when nothing matches.
		if (root.isClickable() && root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = find(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static Object field(Object owner, String name) {
		try {
			Class<?> type = owner.getClass();
			// Walks up the superclasses; a name found on none of them ends with getSuperclass
			// returning null and a NullPointerException.
			while (true) {
				try {
					Field f = type.getDeclaredField(name);
					f.setAccessible(true);
					return f.get(owner);
				} catch (NoSuchFieldException e) {
					type = type.getSuperclass();
				}
			}
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Only fields declared on exactly this class are found; null is passed as the owner because
	 * the field is static.
	 */
	static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}
}
