/*
 * Carries one event through the GameManager: GameModel reads type as a direction code from 11 to
 * 14, and reads flag as the game-over signal.
 */
package com.renlazo.thesurvivalgame;

import com.renlazo.thesurvivalgame.engine.event.GameEvent;

public class MoveEvent implements GameEvent {
	
	private int type = 0;
	private boolean flag = false;
	
	public void setType(int type){
		
		this.type = type;
		
	}
	
	public void setFlag(boolean flag) {
		
		this.flag = flag;
		
	}
	
	public boolean isFlag() {
		return flag;
	}
	
	public int getType() {
		return type;
	}
}
