package com.renlazo.thesurvivalgame;

import android.view.animation.Animation;

class DialogOpenAnimationListener
      implements Animation.AnimationListener{
    final DialogOpenRunnable outer;

    DialogOpenAnimationListener(DialogOpenRunnable outer){
        this.outer=outer;
    }

    @Override
    public void onAnimationStart(Animation animation){

    }

    @Override
    public void onAnimationRepeat(Animation animation){

    }

    @Override
    public void onAnimationEnd(Animation animation){
        // The game number is checked before it is incremented, so ads show on even values such as 2
        // and 4.
        if(this.outer.outer.activity.gameNumber%2==0){
            this.outer.outer.activity.showInterstitialIfReady();
            this.outer.outer.activity.createInterstitialAd();
        }
        this.outer.outer.activity.gameNumber++;

        // A key that is missing reads as 0 through GamePrefs.getInt.
        int connectionAttempt=GamePrefs.getInstance(this.outer.outer.activity.getApplicationContext()).getInt("ConnectionAttempt");
        // Offer to connect only once, on the first game over while not connected
        if(!this.outer.outer.activity.o().d()&&connectionAttempt==0){
            this.outer.outer.activity.p();
            GamePrefs.getInstance(this.outer.outer.activity.getApplicationContext()).putInt("ConnectionAttempt",connectionAttempt+1);
        }
        // Every game over counts as one launch for AppRater.
        AppRater.rateIfNeeded(this.outer.outer.activity);
    }
}
