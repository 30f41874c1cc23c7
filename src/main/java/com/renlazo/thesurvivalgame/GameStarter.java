/*
 * Builds the game model from the view's first cell position, cell size, gap and view size, and
 * registers it with the GameManager under a new Player. It then subscribes the activity to model
 * updates, loads the world and shows the level title. Ticking starts last, once listener and view
 * are ready.
 */
package com.renlazo.thesurvivalgame;

import com.renlazo.thesurvivalgame.engine.GameManager;

class GameStarter implements Runnable {

	final PlayScreenActivity activity;

	GameStarter(PlayScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.gameBoard = new GameModel(activity,
				activity.gameView.getXposOfBox1(),
				activity.gameView.getYposOfBox1(),
				activity.gameView.getCellWidth(),
				activity.gameView.getCellGap(),
				activity.gameView.getWidth(),
				activity.gameView.getHeight());

		GameManager.getInstance().register(activity.gameBoard, new Player("Harry", 1));

		activity.gameBoard.addListener(activity);

		activity.gameView.loadWorld ();
		activity.gameView.showTitle("Level "+activity.gameBoard.getLevel ());

		activity.gameBoard.start(10L, activity.tickPeriod);

	}
}
