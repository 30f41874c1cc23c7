/*
 * Animation tick that turns each wave sprite back 15 degrees, requests a redraw, then reposts the
 * view's frameUpdater 25 ms later, repeating until its callbacks are removed.
 */
package com.renlazo.thesurvivalgame;

import java.util.Vector;

class BladeUpdater implements Runnable{
	final GameBoardView boardView;

	BladeUpdater(GameBoardView boardView) {
		super();
		this.boardView = boardView;
	}

	@Override
	public void run() {
		Vector<Vector<Sprite>> columnArray=boardView.world.getWaves();
		for(int i=0;i<columnArray.size();i++)
		{
			Vector<Sprite> array=columnArray.get(i);
			for(int j=0;j<array.size();j++)
			{
				Sprite b=array.get(j);
				b.setAngle(b.getAngle()-15);
			}
		}
		boardView.invalidate();
		boardView.handler.postDelayed(boardView.frameUpdater, 25);
	}
}
