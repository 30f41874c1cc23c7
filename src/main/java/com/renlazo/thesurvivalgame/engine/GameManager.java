/*
 * Holds one lazily created instance shared by every thread; getInstance is synchronized so
 * concurrent first calls get the same object. addEvent defers an event to the world's next tick,
 * while post runs the world's handle on the caller's thread. register replaces any earlier world
 * and tells lifecycle listeners of a reset. gameOver and tell are package-private, so only engine
 * classes such as BaseModel fire them.
 */
package com.renlazo.thesurvivalgame.engine;

import com.renlazo.thesurvivalgame.engine.event.GameEvent;
import com.renlazo.thesurvivalgame.engine.listener.LifecycleListener;
import com.renlazo.thesurvivalgame.engine.listener.ScoreListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Holds the world that gets the game's events, the actor registered with it, and the score and
 * lifecycle listeners. Used from the UI thread and the world's timer thread at once.
 */
public class GameManager {

	/**
	 * Tests set this back to null by reflection to get a fresh manager.
	 */
	private static GameManager instance = null;

	private final List<ScoreListener> scoreListeners = new CopyOnWriteArrayList<>();
	private final List<LifecycleListener> lifecycleListeners = new CopyOnWriteArrayList<>();
	/**
	 * Volatile because register runs on one thread while the timer thread and the UI thread read
	 * these.
	 */
	private volatile BaseModel world = null;
	private volatile Actor actor = null;

	public static synchronized GameManager getInstance() {
		if (instance == null) {
			instance = new GameManager();
		}
		return instance;
	}

	public void register(BaseModel world, Actor actor) {
		this.world = world;
		this.actor = actor;
		tell(LifecycleListener::onGameReset);
	}

	public BaseModel getWorld() {
		return world;
	}

	/**
	 * Queues the event for the world's next tick.
	 */
	public void addEvent(GameEvent event) {
		// With no world registered, the event is dropped without notice.
		if (world != null) {
			world.queue(event);
		}
	}

	/**
	 * Hands the event to the world at once.
	 */
	public void post(GameEvent event) {
		if (world != null) {
			world.handle(event);
		}
	}

	public void addScoreListener(ScoreListener listener) {
		scoreListeners.add(listener);
	}

	public void removeScoreListener(ScoreListener listener) {
		scoreListeners.remove(listener);
	}

	public void addLifecycleListener(LifecycleListener listener) {
		lifecycleListeners.add(listener);
	}

	public void removeLifecycleListener(LifecycleListener listener) {
		lifecycleListeners.remove(listener);
	}

	void gameOver() {
		// Each listener receives the actor from the latest register call, on the thread that
		// handled the flagged event.
		for (ScoreListener listener : scoreListeners) {
			listener.onGameOver(actor);
		}
	}

	void tell(Consumer<LifecycleListener> call) {
		// Listeners are called in the order they were added, on the caller's thread.
		lifecycleListeners.forEach(call);
	}
}
