/*
 * Adds nothing to Actor; GameStarter registers one as the model's player.
 */
package com.renlazo.thesurvivalgame;

import com.renlazo.thesurvivalgame.engine.Actor;

public class Player extends Actor {

	public Player(String name, int id) {
		super(name, id);
	}

}
