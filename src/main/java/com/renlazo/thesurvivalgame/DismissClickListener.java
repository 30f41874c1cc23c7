/*
 * Closes its dialog on any click and writes nothing; AppRater uses it for "Remind me later".
 */
package com.renlazo.thesurvivalgame;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener{
   private final Dialog dialog;

   DismissClickListener(Dialog dialog){
      this.dialog = dialog;
   }

   @Override
   public void onClick(View v){
      this.dialog.dismiss();
   }
}
