/*
 * GameManager calls onGameOver with the registered Actor when a flagged event ends the game.
 */
package com.renlazo.thesurvivalgame.engine.listener;

import com.renlazo.thesurvivalgame.engine.Actor;

public interface ScoreListener {

	void onGameOver(Actor actor);
}
