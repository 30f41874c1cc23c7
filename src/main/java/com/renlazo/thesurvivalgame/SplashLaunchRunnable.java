/*
 * When run, starts PlayScreenActivity and finishes the splash activity, so it is removed from the
 * back stack.
 */
package com.renlazo.thesurvivalgame;

import android.content.Intent;

class SplashLaunchRunnable implements Runnable{
   final SplashScreenActivity activity;

   SplashLaunchRunnable(SplashScreenActivity activity){
      this.activity = activity;
   }

   @Override
   public void run(){
      Intent mainIntent = new Intent(this.activity.getApplicationContext(),PlayScreenActivity.class);
      this.activity.startActivity(mainIntent);
      this.activity.finish();
   }
}
