/*
 * Mutable per-item record of flags and integer geometry, with a getter and a setter per field that
 * store values without checks or side effects. A new instance starts enabled with alpha 255, every
 * other flag false and every other number 0. Fields that look related are independent: setting
 * cellX or cellY never changes cell, setting x or y never changes startX or startY, and nothing
 * ties innerRadius to radius, so callers keep such values in step themselves.
 */
package com.renlazo.thesurvivalgame;

public class GameState{
   private boolean enabled = true;
   private boolean counted = false;
   private boolean newHit = false;
   private int cellX = 0;
   private int cellY = 0;
   /**
    * The only nonzero numeric default; setAlpha stores any int, including values below 0 or above
    * 255.
    */
   private int alpha = 255;
   private boolean collecting = false;
   private boolean animating = false;
   private int x = 0;
   private int y = 0;
   /**
    * Separate from x and y; stays 0 until setStartX or setStartY is called.
    */
   private int startX = 0;
   private int startY = 0;
   private int innerRadius = 0;
   private int radius = 0;
   private int cell = 0;

   public int getX(){
      return x;
   }

   public void setX(int x){
      this.x = x;
   }

   public void setEnabled(boolean enabled){
      this.enabled = enabled;
   }

   public int getY(){
      return y;
   }

   public void setY(int y){
      this.y = y;
   }

   public void setAnimating(boolean animating){
      this.animating = animating;
   }

   public int getInnerRadius(){
      return innerRadius;
   }

   public void setCollecting(boolean collecting){
      this.collecting = collecting;
   }

   public void setStartX(int startX){
      this.startX = startX;
   }

   public int getStartX(){
      return startX;
   }

   public void setStartY(int startY){
      this.startY = startY;
   }

   public void setCounted(boolean counted){
      this.counted = counted;
   }

   public int getStartY(){
      return startY;
   }

   public void setInnerRadius(int innerRadius){
      this.innerRadius = innerRadius;
   }

   public void setNewHit(boolean newHit){
      this.newHit = newHit;
   }

   public int getRadius(){
      return radius;
   }

   public void setRadius(int radius){
      this.radius = radius;
   }

   public int getCellX(){
      return cellX;
   }

   public void setCellX(int cellX){
      this.cellX = cellX;
   }

   public int getCellY(){
      return cellY;
   }

   public void setCellY(int cellY){
      this.cellY = cellY;

   }

   public int getCell(){
      return cell;
   }

   public void setCell(int cell){
      this.cell = cell;
   }

   public void setAlpha(int alpha){
      this.alpha = alpha;
   }

   public boolean isEnabled(){
      return this.enabled;
   }

   public boolean isAnimating(){
      return this.animating;
   }

   public int getAlpha(){
      return this.alpha;
   }

   public boolean isCollecting(){
      return this.collecting;
   }

   public boolean isCounted(){
      return this.counted;
   }

   public boolean isNewHit(){
      return this.newHit;
   }
}
