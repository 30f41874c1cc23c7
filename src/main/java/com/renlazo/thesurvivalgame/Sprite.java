/*
 * Mutable state of one moving object: a float position and step, a long angle, a fixed type and
 * index, a nextWaveAt value and an active flag. ObjectLayout creates twelve sprites through the
 * six-argument constructor, with types 11 to 14 for the edge and indexes 1 to 6 for the column or
 * row.
 */
package com.renlazo.thesurvivalgame;

/**
 * The no-argument constructor keeps nextWaveAt 50 and active true. Both constructors leave the
 * angle at 0 until setAngle is called.
 */
public class Sprite{
   private float x = 0;
   private float y = 0;
   private float step = 0;
   private long angle = 0;
   /**
    * type and index have getters but no setters, so they keep their constructor values, which are
    * 0 after the no-argument constructor.
    */
   private int type = 0;
   private int index = 0;
   private float nextWaveAt = 50;
   private boolean active = true;

   public Sprite(){

   }

   /**
    * Parameters are position, step, type, index and nextWaveAt; active stays true.
    */
   public Sprite(float x,float y,float step,int type,int index,float nextWaveAt) {
      this.type = type;
      this.index = index;
      this.step = step;
      this.x = x;
      this.y = y;
      this.nextWaveAt = nextWaveAt;
   }

   public float getX(){
      return x;
   }

   public void setX(float x){
      this.x = x;
   }

   public void setAngle(long angle){
      this.angle = angle;
   }

   public void setActive(boolean active){
      this.active = active;
   }

   public float getY(){
      return y;
   }

   public void setY(float y){
      this.y = y;
   }

   public float getStep(){
      return step;
   }

   public void setStep(float step){
      this.step = step;
   }

   public long getAngle(){
      return angle;
   }

   public void setNextWaveAt(float nextWaveAt){
      this.nextWaveAt = nextWaveAt;
   }

   public int getType(){
      return type;
   }

   public int getIndex(){
      return index;
   }

   public boolean isActive(){
      return active;
   }

   public float getNextWaveAt(){
      return nextWaveAt;
   }
}
