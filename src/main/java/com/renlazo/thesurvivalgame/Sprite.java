package com.renlazo.thesurvivalgame;

/**
 * The no-argument constructor keeps speed 50 and active true. Both constructors leave the
 * timestamp at 0 until setTimestamp is called.
 */
public class Sprite{
   private float x = 0;
   private float y = 0;
   private float radius = 0;
   private long timestamp = 0;
   private int type = 0;
   private int index = 0;
   private float speed = 50;
   private boolean active = true;

   public Sprite(){

   }

   public Sprite(float x,float y,float radius,int type,int index,float speed) {
      this.type = type;
      this.index = index;
      this.radius = radius;
      this.x = x;
      this.y = y;
      this.speed = speed;
   }

   public float getX(){
      return x;
   }

   public void setX(float x){
      this.x = x;
   }

   public void setTimestamp(long timestamp){
      this.timestamp = timestamp;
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

   public float getRadius(){
      return radius;
   }

   public void setRadius(float radius){
      this.radius = radius;
   }

   public long getTimestamp(){
      return timestamp;
   }

   public void setSpeed(float speed){
      this.speed = speed;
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

   public float getSpeed(){
      return speed;
   }
}
