/*
 * Wraps the "survivalGamePref" preferences behind one lazily created shared instance. Each put
 * commits at once, getInt returns 0 for a missing key and getBoolean returns true.
 */
package com.renlazo.thesurvivalgame;

import android.content.Context;
import android.content.SharedPreferences;

public class GamePrefs{
   public static GamePrefs instance;
   private SharedPreferences prefs;

   private GamePrefs(Context context){
      prefs = context.getSharedPreferences("survivalGamePref",Context.MODE_MULTI_PROCESS);
   }

   public static GamePrefs getInstance(Context context){
      // Only the first context passed creates the instance; contexts passed on later calls are
      // ignored.
      if(instance == null){
         instance = new GamePrefs(context);
      }
      return instance;
   }

   public int getInt(String key){
      return prefs.getInt(key,0);
   }

   public void putInt(String key,int value){
      SharedPreferences.Editor editor = prefs.edit();
      editor.putInt(key,value);
      editor.commit();
   }

   public void putBoolean(String key,boolean value){
      SharedPreferences.Editor editor = prefs.edit();
      editor.putBoolean(key,value);
      editor.commit();
   }

   public boolean getBoolean(String key){
      return prefs.getBoolean(key,true);
   }
}
