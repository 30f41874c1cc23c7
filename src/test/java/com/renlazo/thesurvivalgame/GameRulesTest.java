/*
 * Each test nulls the GameManager singleton, registers a new GameModel, and adds a score listener
 * that counts game overs and stops the world. Moves are made with post followed by direct update
 * calls, so no timer runs. Only the last test starts the real timer and sleeps.
 */
package com.renlazo.thesurvivalgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renlazo.thesurvivalgame.engine.GameManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

/** The rules of the world and its engine, with the world driven tick by tick. */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

	private GameModel world;
	private int gameOvers;

	@Before
	public void registerWorld() throws Exception {
		GameTest.setStatic(GameManager.class, "instance", null);
		GameManager.getInstance().addScoreListener(actor -> {
			gameOvers++;
			// Stopping makes every later handle call return early, so a second flagged event
			// cannot count again and later moves leave the marker where it is.
			world.stop();
		});
		registerWorld(100);
	}

	/** A 1080-wide world steps 51 pixels a tick; its cells are 10 pixels apart. */
	private void registerWorld(int cellWidth) {
		world = new GameModel(RuntimeEnvironment.getApplication(), 0, 0, cellWidth, 10, 1080, 1920);
		GameManager.getInstance().register(world, new Player("Harry", 1));
		// Clearing the waves leaves nothing on the board that could end the game during a test.
		world.setActive(true);
		world.getWaves().clear();
	}

	private MoveEvent event(int type, boolean flag) {
		MoveEvent event = new MoveEvent();
		event.setType(type);
		event.setFlag(flag);
		return event;
	}

	/** Moves in the direction and ticks until the move ends; returns the marker's cell. */
	private int move(int direction) {
		// post moves at once on the test thread; 20 updates are enough for a move to finish in
		// these tests.
		GameManager.getInstance().post(event(direction, false));
		for (int i = 0; i < 20; i++) {
			world.update();
		}
		return world.getMarker().getCell();
	}

	@Test
	public void movesStopAtTheBoardsEdges() {
		// Cells run 1 to 9 row by row from the centre cell 5: 11 moves left (5 to 4), 13 up (4 to
		// 1), 12 right (1 to 2 to 3) and 14 down (3 to 6 to 9), and each repeat at an edge stays
		// put.
		assertEquals(4, move(11));
		assertEquals(4, move(11));
		assertEquals(1, move(13));
		assertEquals(1, move(13));
		assertEquals(2, move(12));
		assertEquals(3, move(12));
		assertEquals(3, move(12));
		assertEquals(6, move(14));
		assertEquals(9, move(14));
		assertEquals(9, move(14));
		assertEquals(270, world.getMarker().getX());
		assertEquals(270, world.getMarker().getY());
	}

	@Test
	public void aMoveOfWholeStepsEndsOnItsCell() {
		registerWorld(92);
		assertEquals(4, move(11));
		assertEquals(5, move(12));
		assertEquals(148, world.getMarker().getX());
	}

	@Test
	public void theBallIsNeverPlacedOneMoveFromTheMarker() throws Exception {
		Method pick = GameModel.class.getDeclaredMethod("pickBallCell");
		pick.setAccessible(true);
		for (int marker = 1; marker <= 9; marker++) {
			world.getMarker().setCell(marker);
			for (int i = 0; i < 100; i++) {
				// Zero-based, the column is the cell index % 3 and the row is the index / 3; a
				// Manhattan distance over 1 excludes the marker's own cell and its direct
				// neighbours. For example, marker 5 (index 4) with ball 2 (index 1) gives 0 + 1 =
				// 1, which would fail.
				int ball = (Integer) pick.invoke(world) - 1, at = marker - 1;
				assertTrue(marker + ">" + ball, Math.abs(at % 3 - ball % 3) + Math.abs(at / 3 - ball / 3) > 1);
			}
		}
	}

	@Test
	public void flaggedEventsEndTheGameOnce() {
		GameManager.getInstance().post(event(0, true));
		// The first post's game over stops the world through the listener, so this one is dropped
		// in handle.
		GameManager.getInstance().post(event(0, true));
		assertEquals(1, gameOvers);
		assertTrue(world.isGameOver());
		assertEquals(5, move(11));
	}

	@Test
	public void eventsAreHandledOnlyWhileTheWorldRunsUnpaused() throws Exception {
		// A real timer thread with no delay and a 25 ms period, so the sleeps below span about 12
		// ticks each.
		world.start(0, 25);
		world.pause();
		// queue drops this while the world is paused, and handle drops the flagged post, so after
		// resume the marker is still at 5 with no game over.
		GameManager.getInstance().addEvent(event(11, false));
		GameManager.getInstance().post(event(0, true));
		world.resume();
		Thread.sleep(300);
		assertEquals(5, world.getMarker().getCell());
		assertEquals(0, gameOvers);
		GameManager.getInstance().addEvent(event(11, false));
		Thread.sleep(300);
		assertEquals(4, world.getMarker().getCell());
		world.stop();
		// After stop, handle returns early, so the marker stays at 4 and the game is not over.
		GameManager.getInstance().post(event(12, false));
		assertEquals(4, world.getMarker().getCell());
		assertFalse(world.isGameOver());
	}
}
