package com.renlazo.thesurvivalgame.engine.event;

/**
 * Something that happens to a world: GameManager queues it for the world's next tick or hands it
 * on at once.
 */
public interface GameEvent {
}
