/*
 * Plain int holder for x, y, radius, cell and step, all starting at 0. GameUtils.isWithinRadius
 * reads x, y and radius as a circle's centre and radius.
 */
package com.renlazo.thesurvivalgame;

public class StatusValues{
   private int x = 0;
   private int y = 0;
   private int radius = 0;
   private int cell = 0;
   private int step = 0;


   public int getRadius(){
      return radius;
   }

   public void setRadius(int radius){
      this.radius = radius;
   }

   public int getCell(){
      return cell;
   }

   public void setCell(int cell){
      this.cell = cell;
   }

   public int getX(){
      return x;
   }

   public void setX(int x){
      this.x = x;
   }

   public int getY(){
      return y;
   }

   public void setY(int y){
      this.y = y;
   }

   public int getStep(){
      return step;
   }

   public void setStep(int step){
      this.step = step;
   }
}
