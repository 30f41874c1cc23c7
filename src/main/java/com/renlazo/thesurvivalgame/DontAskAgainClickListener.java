/*
 * On click, stores dontshowagain as true through AppRater's editor and commits it, so rateIfNeeded
 * returns early on later calls, then closes the dialog.
 */
package com.renlazo.thesurvivalgame;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

class DontAskAgainClickListener implements View.OnClickListener{
   private final SharedPreferences.Editor editor;
   private final Dialog dialog;

   DontAskAgainClickListener(SharedPreferences.Editor editor,Dialog dialog){
      this.editor = editor;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View v){
      // A null editor skips only the write; the dialog is still dismissed.
      if(this.editor != null){
         this.editor.putBoolean("dontshowagain",true);
         this.editor.commit();
      }
      this.dialog.dismiss();
   }
}
