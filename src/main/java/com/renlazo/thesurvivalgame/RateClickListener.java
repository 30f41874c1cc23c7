/*
 * Handles the Rate button. It stores dontshowagain through AppRater's editor, opens the store
 * details page for AppRater.PACKAGE_NAME through a market: URI, then closes the dialog.
 */
package com.renlazo.thesurvivalgame;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

class RateClickListener implements View.OnClickListener{
   private final SharedPreferences.Editor editor;
   private final Dialog dialog;
   private final Context context;

   RateClickListener(SharedPreferences.Editor editor,Context context,Dialog dialog){
      this.editor = editor;
      this.context = context;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View v){
      // Written before leaving for the store, so the prompt stays off even if the user returns
      // without rating; a null editor skips only this step.
      if(this.editor != null){
         this.editor.putBoolean("dontshowagain",true);
         this.editor.commit();
      }
      this.context.startActivity(new Intent(Intent.ACTION_VIEW,
            Uri.parse("market://details?id=" + AppRater.PACKAGE_NAME)));
      this.dialog.dismiss();
   }
}
