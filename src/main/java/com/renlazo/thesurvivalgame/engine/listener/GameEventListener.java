/*
 * BaseModel calls onEventStart and onEventEnd around each move it carries out, on the thread that
 * handles the event; onFrame comes from notifyListeners.
 */
package com.renlazo.thesurvivalgame.engine.listener;

import com.renlazo.thesurvivalgame.engine.event.GameEvent;

/**
 * A world's own listener: told around each event the world carries out, and once a frame.
 */
public interface GameEventListener {

	void onEventStart(GameEvent event);

	void onEventEnd(GameEvent event);

	void onFrame();
}
