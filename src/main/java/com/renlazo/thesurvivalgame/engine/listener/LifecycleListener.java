/*
 * Fired through GameManager.tell on start, pause, resume and register.
 */
package com.renlazo.thesurvivalgame.engine.listener;

public interface LifecycleListener {

	void onGameStarted();

	void onGamePaused();

	void onGameResumed();

	void onGameReset();
}
