/*
 * Shows the game-over panel. It writes the board's hit count into the score view, plays the
 * dialog_open animation on the panel while making it visible, and attaches
 * DialogOpenAnimationListener, whose end callback handles interstitial ads, the one-time
 * connection offer and AppRater.
 */
package com.renlazo.thesurvivalgame;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class DialogOpenRunnable
      implements Runnable{
    final ShowScoreRunnable outer;

    DialogOpenRunnable(ShowScoreRunnable outer){
        this.outer=outer;
    }

    public void run(){
        this.outer.activity.scoreOnGameOverView.setText(""+this.outer.activity.gameBoard.getHits());

        Animation dialogOpenAnimation=AnimationUtils.loadAnimation(this.outer.activity.getApplicationContext(),R.anim.dialog_open);
        this.outer.activity.gameOverLayout.startAnimation(dialogOpenAnimation);
        this.outer.activity.gameOverLayout.setVisibility(View.VISIBLE);

        dialogOpenAnimation.setAnimationListener(new DialogOpenAnimationListener(this));

    }
}
