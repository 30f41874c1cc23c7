package com.renlazo.thesurvivalgame;

/**
 * A plain mutable holder. Most fields start at 0, enabled starts true and alpha starts at 255. No
 * setter checks ranges, so negative or out-of-range values are stored as given, and callers must
 * keep them valid.
 */
public class GameState{
   private boolean enabled = true;
   private boolean muted = false;
   private boolean locked = false;
   private int health = 0;
   private int water = 0;
   private int alpha = 255;
   private boolean selected = false;
   private boolean dragging = false;
   private int coins = 0;
   private int kills = 0;
   private int ammo = 0;
   private int energy = 0;
   private int time = 0;
   private int ticks = 0;
   private int level = 0;

   public int getCoins(){
      return coins;
   }

   public void setCoins(int coins){
      this.coins = coins;
   }

   public void setEnabled(boolean enabled){
      this.enabled = enabled;
   }

   public int getKills(){
      return kills;
   }

   public void setKills(int kills){
      this.kills = kills;
   }

   public void setDragging(boolean dragging){
      this.dragging = dragging;
   }

   public int getTime(){
      return time;
   }

   public void setSelected(boolean selected){
      this.selected = selected;
   }

   public void setAmmo(int ammo){
      this.ammo = ammo;
   }

   public int getAmmo(){
      return ammo;
   }

   public void setEnergy(int energy){
      this.energy = energy;
   }

   public void setMuted(boolean muted){
      this.muted = muted;
   }

   public int getEnergy(){
      return energy;
   }

   public void setTime(int time){
      this.time = time;
   }

   public void setLocked(boolean locked){
      this.locked = locked;
   }

   public int getTicks(){
      return ticks;
   }

   public void setTicks(int ticks){
      this.ticks = ticks;
   }

   public int getHealth(){
      return health;
   }

   public void setHealth(int health){
      this.health = health;
   }

   public int getWater(){
      return water;
   }

   public void setWater(int water){
      this.water = water;

   }

   public int getLevel(){
      return level;
   }

   public void setLevel(int level){
      this.level = level;
   }

   public void setAlpha(int alpha){
      this.alpha = alpha;
   }

   public boolean isEnabled(){
      return this.enabled;
   }

   public boolean isDragging(){
      return this.dragging;
   }

   public int getAlpha(){
      return this.alpha;
   }

   public boolean isSelected(){
      return this.selected;
   }

   public boolean isMuted(){
      return this.muted;
   }

   public boolean isLocked(){
      return this.locked;
   }
}
