/*
 * Subclasses supply the rules through the abstract hooks. An event reaches handle either at once
 * through GameManager.post or later through queue and the next tick. handle asks onIgnore first,
 * then onCheckFlag, which ends the game through GameManager, and only then canMove, wrapping
 * onMoveEvent in the listeners' start and end calls. Lifecycle changes go out through
 * GameManager.tell.
 */
package com.renlazo.thesurvivalgame.engine;

import com.renlazo.thesurvivalgame.engine.event.GameEvent;
import com.renlazo.thesurvivalgame.engine.listener.GameEventListener;
import com.renlazo.thesurvivalgame.engine.listener.LifecycleListener;

import java.util.List;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A world that ticks on its own timer thread. Each tick of a started, unpaused world handles the
 * events queued for it, then calls update(). Events that arrive while it is paused are dropped,
 * and a stopped world handles nothing more.
 */
public abstract class BaseModel {

	/**
	 * Copy-on-write, so the timer thread can iterate while the UI thread adds listeners.
	 */
	private final List<GameEventListener> listeners = new CopyOnWriteArrayList<>();
	private final Queue<GameEvent> events = new ConcurrentLinkedQueue<>();
	private Timer timer = null;
	/**
	 * Volatile because the UI thread sets these flags while the timer thread reads them.
	 */
	private volatile boolean paused = false;
	private volatile boolean stopped = false;

	protected abstract boolean canMove(GameEvent event);

	protected abstract boolean onCheckFlag(GameEvent event);

	protected abstract void onMoveEvent(GameEvent event);

	protected abstract boolean onIgnore(GameEvent event);

	public abstract Actor getActor();

	protected abstract void update();

	public void addListener(GameEventListener listener) {
		listeners.add(listener);
	}

	protected void notifyListeners() {
		for (GameEventListener listener : listeners) {
			listener.onFrame();
		}
	}

	/**
	 * Ticks every period ms after delay ms, on a timer thread of its own.
	 */
	public void start(long delay, int period) {
		// stop cancels only the Timer made here; stop before start just sets the flag.
		timer = new Timer();
		timer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				tick();
			}
		}, delay, period);
		GameManager.getInstance().tell(LifecycleListener::onGameStarted);
	}

	public void pause() {
		paused = true;
		// Dropping queued events means resume never replays moves made before the pause;
		// eventsAreHandledOnlyWhileTheWorldRunsUnpaused checks this.
		events.clear();
		GameManager.getInstance().tell(LifecycleListener::onGamePaused);
	}

	public void resume() {
		paused = false;
		GameManager.getInstance().tell(LifecycleListener::onGameResumed);
	}

	/**
	 * Ends the timer for good.
	 */
	public void stop() {
		// The flag is set before the cancel, so a tick already draining the queue skips its
		// remaining events in handle.
		stopped = true;
		if (timer != null) {
			timer.cancel();
		}
	}

	void queue(GameEvent event) {
		if (!paused && !stopped) {
			events.add(event);
		}
	}

	private void tick() {
		if (paused || stopped) {
			return;
		}
		GameEvent event;
		// Drains until the queue is empty, so an event added during the drain is still handled in
		// this tick before update.
		while ((event = events.poll()) != null) {
			handle(event);
		}
		update();
	}

	void handle(GameEvent event) {
		// Checked again here because post calls handle directly on the caller's thread, without
		// tick's check.
		if (paused || stopped || onIgnore(event)) {
			return;
		}
		// A flagged event ends the game whatever canMove would say, and it never reaches
		// onMoveEvent.
		if (onCheckFlag(event)) {
			GameManager.getInstance().gameOver();
		} else if (canMove(event)) {
			for (GameEventListener listener : listeners) {
				listener.onEventStart(event);
			}
			onMoveEvent(event);
			for (GameEventListener listener : listeners) {
				listener.onEventEnd(event);
			}
		}
	}
}
