/*
 * Static helpers for unit conversion, mapping a score to a level, checking which package is in the
 * foreground and testing whether a point is inside a circle.
 */
package com.renlazo.thesurvivalgame;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;
import java.util.Random;

public class GameUtils{

   private static Random random = new Random();

   public static float spToPx(Context context,Float sp){
      float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
      // Example: 16 sp at a scaledDensity of 3 gives 48 px.
      return sp * scaledDensity;
   }

   public static int levelForScore(int score){
      // Integer division: scores 0 to 9 give level 1, 10 to 19 give level 2, and 25 gives 3.
      return score / 10 + 1;
   }

   public static int dpToPx(Context context,float dp){
      // The scale is the horizontal dots per inch divided by 160, so an xdpi of 480 turns 10 dp
      // into 30 px.
      float scale = context.getResources().getDisplayMetrics().xdpi / 160.0f;
      return Math.round(dp * scale);
   }

   public static boolean isPackageOnTop(Context context,String packageName){
      ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
      List<ActivityManager.RunningTaskInfo> taskInfos = activityManager.getRunningTasks(1);
      // Only the topmost task is requested; an empty list counts as not on top.
      if(taskInfos.isEmpty()){
         return false;
      }else{
         return taskInfos.get(0).topActivity.getPackageName().equalsIgnoreCase(packageName);
      }
   }

   public static boolean isWithinRadius(StatusValues statusValues,int x,int y,int padding){
      double calc = Math.pow(x - statusValues.getX(),2) + Math.pow(y - statusValues.getY(),2);
      double distance = Math.sqrt(calc);
      // Strict less-than: with centre (0,0), radius 10 and padding 2, the point (12,0) is at
      // distance 12 and counts as outside.
      return distance < (statusValues.getRadius() + padding);
   }
}
