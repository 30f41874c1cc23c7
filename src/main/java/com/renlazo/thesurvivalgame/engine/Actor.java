/*
 * Holds a name and an id fixed at construction; GameManager passes the registered Actor to every
 * ScoreListener.
 */
package com.renlazo.thesurvivalgame.engine;

/**
 * Someone who plays in a world; GameManager hands it to the score listeners when the game is over.
 */
public class Actor {

	private final String name;
	private final int id;

	public Actor(String name, int id) {
		this.name = name;
		this.id = id;
	}
}
