/*
 * Drives the game activity under Robolectric with helpers from GameTest, such as open(), play(),
 * swipe(), frames() and until(), and checks play only from outside. It looks at blade positions
 * and angles, marker and ball cells, sounds through shadow media players, vibration length, text
 * and circles drawn on a canvas, and which layouts are visible. Private fields are read by name
 * through field(), so renaming them in the game breaks these tests. Most tests clear the blade
 * waves first, so that only the step under test can end the game.
 */
package com.renlazo.thesurvivalgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.view.View;

import com.renlazo.thesurvivalgame.engine.GameManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Vector;
import java.util.stream.IntStream;

/** Jobs 2 to 8: new game, move, collect, hit by a blade, pause, resume, restart. */
public class PlayJobsTest extends GameTest {

	/**
	 * Takes the first blade of the first wave; it fails once the waves are cleared, so only tests
	 * that keep the waves call it.
	 */
	private Sprite firstBlade() {
		return ((Vector<Vector<Sprite>>) game.gameBoard.getWaves()).get(0).get(0);
	}

	/**
	 * True only while the named MediaPlayer field is in the STARTED state, so a sound that has
	 * already finished counts as not started.
	 */
	private boolean started(String player) {
		return shadowOf((MediaPlayer) field(game, player)).getState() == ShadowMediaPlayer.State.STARTED;
	}

	/**
	 * Gives the length in milliseconds of the last vibration, for example 150 for a hit and 400
	 * for a blade.
	 */
	private long vibrated() {
		return shadowOf((Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
	}

	@Test
	public void newGameWavesStartWhenTheTitleIsShown() throws Exception {
		open();
		assertSame(game.gameBoard, GameManager.getInstance().getWorld());
		assertEquals("Level 1", field(game.gameView, "titleText"));
		float x = firstBlade().getX(), y = firstBlade().getY();
		// The blades must stay still for 200 ms while the title shows, and may move only after the
		// board turns active, which must happen within 3 s.
		Thread.sleep(200);
		assertTrue(firstBlade().getX() == x && firstBlade().getY() == y);
		until(() -> (Boolean) field(game.gameBoard, "active"), 3000);
		frames(200);
		assertFalse(firstBlade().getX() == x && firstBlade().getY() == y);
	}

	@Test
	public void swipeMovesTheMarkerOneCell() {
		play();
		game.gameBoard.getWaves().clear();
		StatusValues marker = game.gameBoard.getMarker();
		int x = marker.getX();
		// A leftward swipe from the start cell 5 moves the marker to cell 4, which is one cell
		// width plus one gap to the left. The later downward swipe takes it to 7, so cells run 1
		// to 9 in rows of three.
		swipe(-100, 10);
		until(() -> marker.getCell() == 4 && !(Boolean) field(game.gameBoard, "moving"), 1000);
		assertEquals(x - game.gameView.getCellWidth() - game.gameView.getCellGap(), marker.getX());
		swipe(5, 100);
		until(() -> marker.getCell() == 7, 1000);
	}

	@Test
	public void reachingTheBallScoresAndMovesIt() {
		play();
		game.gameBoard.getWaves().clear();
		collect();
		frames(300);
		assertEquals(1, game.gameBoard.getHits());
		assertTrue(started("coinSoundPlayer"));
		assertEquals(150, vibrated());
		GameState ball = game.gameBoard.getBall();
		assertNotEquals(game.gameBoard.getMarker().getCell(), ball.getCell());
		Canvas canvas = new Canvas();
		game.gameView.draw(canvas);
		ShadowCanvas screen = shadowOf(canvas);
		// The score is found as the drawn text "1", and the ball is taken to be the second circle
		// drawn (index 1), centred on its cell.
		assertTrue(IntStream.range(0, screen.getTextHistoryCount()).anyMatch(i -> "1".equals(screen.getDrawnTextEvent(i).text)));
		assertEquals(ball.getCellX(), screen.getDrawnCircle(1).centerX, 0);
		assertEquals(ball.getCellY(), screen.getDrawnCircle(1).centerY, 0);
	}

	@Test
	public void bladeOnTheMarkerEndsTheGameWithTheNewBest() {
		play();
		game.gameBoard.getWaves().clear();
		collect();
		bladeOnMarker();
		until(() -> game.gameOverLayout.getVisibility() == View.VISIBLE, 2000);
		frames(500);
		assertTrue(started("bladeSoundPlayer"));
		assertEquals(400, vibrated());
		assertTrue(game.gameView.getScaleX() > 1);
		// No best score was stored before, so the score of 1 becomes the stored highScore and the
		// message reads New High Score.
		assertEquals("1", game.scoreOnGameOverView.getText().toString());
		assertEquals("New High Score", game.scoreText.getText().toString());
		assertEquals(1, GamePrefs.getInstance(game).getInt("highScore"));
	}

	@Test
	public void pauseStopsTheGameWhileTheBladesSpin() {
		play();
		tapIcon("pauseIconX", "pauseIconY");
		assertEquals(View.VISIBLE, game.pauseLayout.getVisibility());
		frames(50);
		float x = firstBlade().getX(), y = firstBlade().getY();
		long turn = firstBlade().getAngle();
		// While paused, the swipe must leave the marker on its start cell 5, and the blades must
		// keep turning, with a falling angle, without changing place.
		swipe(100, 0);
		frames(300);
		assertTrue(firstBlade().getX() == x && firstBlade().getY() == y);
		assertTrue(firstBlade().getAngle() < turn);
		assertEquals(5, game.gameBoard.getMarker().getCell());
	}

	@Test
	public void resumeGoesOnWithTheSameGame() {
		play();
		GameModel world = game.gameBoard;
		tapIcon("pauseIconX", "pauseIconY");
		click(game.pauseLayout, "Resume");
		frames(500);
		assertEquals(View.GONE, game.pauseLayout.getVisibility());
		float x = firstBlade().getX(), y = firstBlade().getY();
		frames(200);
		assertFalse(firstBlade().getX() == x && firstBlade().getY() == y);
		// Resume keeps the very same board object, whereas Restart replaces it.
		assertSame(world, game.gameBoard);
	}

	@Test
	public void restartFromPauseAndFromGameOverStartsANewGame() {
		play();
		GameModel first = game.gameBoard;
		tapIcon("pauseIconX", "pauseIconY");
		click(game.pauseLayout, "Restart");
		// Restart from pause swaps the board at once, and the activity must be a listener on the
		// new board so that its events still reach the screens.
		assertNotSame(first, game.gameBoard);
		assertTrue(((java.util.List<?>) field(game.gameBoard, "listeners")).contains(game));
		assertEquals(View.GONE, game.pauseLayout.getVisibility());
		GameModel second = game.gameBoard;
		GamePrefs.getInstance(game).putInt("highScore", 7);
		gameOver();
		click(game.gameOverLayout, "Restart");
		// Restart from game over brings the new board only after a delay. The old board is still
		// in place right after the click and gone after 800 frames, and the title then shows the
		// best of 7 stored earlier.
		assertSame(second, game.gameBoard);
		frames(800);
		assertNotSame(second, game.gameBoard);
		assertEquals(View.GONE, game.gameOverLayout.getVisibility());
		assertEquals("BEST : 7", field(game.gameView, "highScoreText"));
	}

	@Test
	public void everyTenthHitPlaysTheCollectAnimationAndShowsTheNextLevel() {
		play();
		game.gameBoard.getWaves().clear();
		for (int hit = 1; hit <= 10; hit++) {
			collect();
			assertEquals(hit, game.gameBoard.getHits());
			int marker = game.gameBoard.getMarker().getCell() - 1, ball = game.gameBoard.getBall().getCell() - 1;
			// Until the tenth hit, the new ball never lands next to the marker. A cell maps to
			// column (cell-1)%3 and row (cell-1)/3, and the summed row and column distance must
			// exceed 1; for example, marker 5 at (1,1) and ball 9 at (2,2) are 2 apart.
			assertTrue(hit == 10 || Math.abs(marker % 3 - ball % 3) + Math.abs(marker / 3 - ball / 3) > 1);
		}
		frames(300);
		assertEquals(10, game.gameBoard.getHits());
		assertEquals(2, game.gameBoard.getLevel());
		assertEquals("Level 2", field(game.gameView, "titleText"));
		assertTrue(started("levelChangedPlayer"));
		// After the tenth hit the ball stays disabled while the Level 2 title and its sound play.
		assertFalse(game.gameBoard.getBall().isEnabled());
	}

	@Test
	public void leavingTheAppOrTheBackKeyPauses() {
		play();
		// Pausing the activity shows the pause layout and freezes the board, and the blades stop
		// turning as well. Once the activity resumes they turn again, even though the game is
		// still paused until Resume is clicked.
		controller.pause();
		assertEquals(View.VISIBLE, game.pauseLayout.getVisibility());
		assertTrue((Boolean) field(game.gameBoard, "paused"));
		frames(50);
		long turn = firstBlade().getAngle();
		frames(200);
		assertEquals(turn, firstBlade().getAngle());
		controller.resume();
		frames(200);
		assertTrue(firstBlade().getAngle() < turn);
		click(game.pauseLayout, "Resume");
		frames(500);
		// Back during play pauses the game rather than leaving it.
		game.onBackPressed();
		assertEquals(View.VISIBLE, game.pauseLayout.getVisibility());
	}
}
