/*
 * Builds twelve sprites, three on each of four edges (x = width, x = -cellWidth, y = height, y =
 * -cellWidth), lined up with the rows and columns of a three-by-three grid, and picks random
 * groups of them. initLayout must run first, because it creates the sprites and fills the lists.
 * Before that call the lists are empty, so pickByMode would call random.nextInt(0), which throws
 * IllegalArgumentException, and randomEdgeEntity would return null. pickByMode maps a mode number
 * to one kind of group.
 */
package com.renlazo.thesurvivalgame;

import android.content.Context;

import java.util.Random;
import java.util.Vector;

public class ObjectLayout{

   private Random random = new Random();

   private Sprite rightTop = null;
   private Sprite rightMiddle = null;
   private Sprite rightBottom = null;
   private Sprite leftTop = null;
   private Sprite leftMiddle = null;
   private Sprite leftBottom = null;
   private Sprite topLeft = null;
   private Sprite topMiddle = null;
   private Sprite topRight = null;
   private Sprite bottomLeft = null;
   private Sprite bottomMiddle = null;
   private Sprite bottomRight = null;
   private Vector entities = new Vector<>();
   private Vector pairs = new Vector<>();
   private Vector lines = new Vector<>();
   private Vector allPairs = new Vector<>();

   /**
    * Equality here is identity, since Sprite does not override equals; with twelve entities this
    * leaves eleven candidates.
    */
   private Sprite randomOtherEntity(Sprite not){
      Vector temp = new Vector<>();
      for(int i = 0; i < entities.size(); i++){
         if(!entities.get(i).equals(not)){
            temp.add(entities.get(i));
         }
      }
      return (Sprite) temp.get(random.nextInt(temp.size()));
   }

   /**
    * Same filter for two sprites; when both are distinct entities, ten candidates remain.
    */
   private Sprite randomEntityExceptPair(Sprite not1,Sprite not2){
      Vector temp = new Vector<>();
      for(int i = 0; i < entities.size(); i++){
         if(!entities.get(i).equals(not1) && !entities.get(i).equals(not2)){
            temp.add(entities.get(i));
         }
      }
      return (Sprite) temp.get(random.nextInt(temp.size()));
   }

   private void fillEntities(){
      // Each fill method clears its list first, so calling initLayout again replaces the old
      // sprites instead of adding to them.
      entities.clear();

      entities.add(rightTop);
      entities.add(rightMiddle);
      entities.add(rightBottom);

      entities.add(leftTop);
      entities.add(leftMiddle);
      entities.add(leftBottom);

      entities.add(topLeft);
      entities.add(topMiddle);
      entities.add(topRight);

      entities.add(bottomLeft);
      entities.add(bottomMiddle);
      entities.add(bottomRight);
   }

   /**
    * The result is the eight pair entries followed by the eight lines, sixteen entries in all,
    * with duplicates kept.
    */
   private void fillAllPairs(){
      allPairs.clear();
      for(int i = 0; i < pairs.size(); i++){
         allPairs.add(pairs.get(i));
      }

      for(int i = 0; i < lines.size(); i++){
         allPairs.add(lines.get(i));
      }
   }

   private void fillLines(){
      // Eight lines: each edge gives its first and middle sprite, then its middle and last sprite,
      // so the middle sprite of each edge is in two lines.
      lines.clear();

      Vector bottomLine1 = new Vector<>();
      bottomLine1.add(bottomLeft);
      bottomLine1.add(bottomMiddle);
      lines.add(bottomLine1);

      Vector bottomLine2 = new Vector<>();
      bottomLine2.add(bottomMiddle);
      bottomLine2.add(bottomRight);
      lines.add(bottomLine2);

      Vector topLine1 = new Vector<>();
      topLine1.add(topLeft);
      topLine1.add(topMiddle);
      lines.add(topLine1);

      Vector topLine2 = new Vector<>();
      topLine2.add(topMiddle);
      topLine2.add(topRight);
      lines.add(topLine2);

      Vector leftLine1 = new Vector<>();
      leftLine1.add(rightTop);
      leftLine1.add(rightMiddle);
      lines.add(leftLine1);

      Vector leftLine2 = new Vector<>();
      leftLine2.add(rightMiddle);
      leftLine2.add(rightBottom);
      lines.add(leftLine2);

      Vector rightLine1 = new Vector<>();
      rightLine1.add(leftTop);
      rightLine1.add(leftMiddle);
      lines.add(rightLine1);

      Vector rightLine2 = new Vector<>();
      rightLine2.add(leftMiddle);
      rightLine2.add(leftBottom);
      lines.add(rightLine2);

   }

   /**
    * Six distinct pairs, each taking one sprite from each of two opposite edges.
    */
   private void fillPairs(){

      pairs.clear();

      Vector pair1 = new Vector<>();
      pair1.add(rightBottom);
      pair1.add(leftTop);
      pairs.add(pair1);

      Vector pair2 = new Vector<>();
      pair2.add(rightTop);
      pair2.add(leftBottom);
      pairs.add(pair2);

      Vector pair3 = new Vector<>();
      pair3.add(topMiddle);
      pair3.add(bottomMiddle);
      pairs.add(pair3);

      Vector pair4 = new Vector<>();
      pair4.add(rightMiddle);
      pair4.add(leftMiddle);
      pairs.add(pair4);

      Vector pair5 = new Vector<>();
      pair5.add(topRight);
      pair5.add(bottomLeft);
      pairs.add(pair5);

      Vector pair6 = new Vector<>();
      pair6.add(topLeft);
      pair6.add(bottomRight);
      pairs.add(pair6);

      // Adding the two middle pairs again gives eight entries, so each of them is drawn with
      // chance 2 in 8, twice as often as the other four at 1 in 8.
      pairs.add(pair3);
      pairs.add(pair4);

   }

   /**
    * Returns a new vector holding one weighted opposite pair plus one of the other ten sprites, so
    * the three sprites always differ.
    */
   private Vector randomTriple(){
      Vector triple = new Vector<>();
      Vector pair = (Vector) pairs.get(random.nextInt(pairs.size()));

      Sprite e1 = (Sprite) pair.get(0);
      Sprite e2 = (Sprite) pair.get(1);

      triple.add(e1);
      triple.add(e2);
      triple.add(randomEntityExceptPair(e1,e2));
      return triple;

   }

   /**
    * The first sprite is uniform over twelve and the second uniform over the other eleven, so the
    * two always differ.
    */
   private Vector randomPair(){
      Vector pair = new Vector<>();
      Sprite entity = (Sprite) entities.get(random.nextInt(entities.size()));
      pair.add(entity);
      pair.add(randomOtherEntity(entity));
      return pair;

   }

   private Vector randomSingle(){
      Vector single = new Vector<>();
      single.add(entities.get(random.nextInt(entities.size())));
      return single;
   }

   /**
    * nextInt(6) yields 0 to 5, giving each top or bottom sprite a 1 in 6 chance; the sprites at x
    * = width or x = -cellWidth are never returned.
    */
   public Sprite randomEdgeEntity(){
      Sprite entity = null;
      switch(random.nextInt(6)){
         case 0:
            entity = topLeft;
            break;
         case 1:
            entity = topMiddle;
            break;
         case 2:
            entity = topRight;
            break;
         case 3:
            entity = bottomLeft;
            break;
         case 4:
            entity = bottomMiddle;
            break;
         case 5:
            entity = bottomRight;
            break;
         default:
            entity = topLeft;
            break;
      }
      return entity;
   }

   /**
    * Modes 2, 3, 4, 6 and 7 return the stored vector itself, not a copy, so changing it changes
    * later picks. Modes 1, 5, 8 and 9, and any other value through default, build a new vector.
    */
   public Vector pickByMode(int mode){
      Vector modeEvent = null;

      switch(mode){
         case 1:
            modeEvent = randomSingle();
            break;
         case 2:
            modeEvent = (Vector) pairs.get(random.nextInt(pairs.size()));
            break;
         case 3:
            modeEvent = (Vector) lines.get(random.nextInt(lines.size()));
            break;
         case 4:
            // Of the sixteen entries, the two middle opposite pairs appear twice, so each of them
            // has chance 2 in 16.
            modeEvent = (Vector) allPairs.get(random.nextInt(allPairs.size()));
            break;
         case 5:
            modeEvent = randomPair();
            break;
         case 6:
            modeEvent = (Vector) lines.get(random.nextInt(lines.size()));
            break;
         case 7:
            modeEvent = (Vector) allPairs.get(random.nextInt(allPairs.size()));
            break;
         case 8:
            modeEvent = randomTriple();
            break;
         case 9:
            modeEvent = randomTriple();
            break;
         default:
            modeEvent = randomTriple();
      }
      return modeEvent;
   }

   public void initLayout(Context context,int originX,int originY,int cellWidth,int gap,int width,
                          int height){

      // For example, a width of 1080 gives a step of about 11.9, and a height of 1920 gives
      // 15.36.
      float horizontalStep = width * 0.01102f;
      float verticalStep = height * 0.008f;

      // Type 11 marks the sprites at x = width, 12 those at x = -cellWidth, 13 those at y = height
      // and 14 those at y = -cellWidth. Index 4 to 6 follows the row offsets and 1 to 3 the column
      // offsets.
      rightTop = new Sprite(width,originY,horizontalStep,11,4,0.45f);
      // Rows step by gap + cellWidth, so originY 100, gap 20 and cellWidth 80 give y values of
      // 100, 200 and 300.
      rightMiddle = new Sprite(width,originY + gap + cellWidth,horizontalStep,11,5,0.45f);
      rightBottom = new Sprite(width,originY + gap * 2 + cellWidth * 2,horizontalStep,11,6,0.45f);

      // These start at x = -cellWidth, past the left edge. Their nextWaveAt is 0.55, against 0.45
      // for the sprites at x = width.
      leftTop = new Sprite(-(cellWidth),originY,horizontalStep,12,4,0.55f);
      leftMiddle = new Sprite(-(cellWidth),originY + gap + cellWidth,horizontalStep,12,5,0.55f);
      leftBottom = new Sprite(-(cellWidth),originY + gap * 2 + cellWidth * 2,horizontalStep,12,6,0.55f);

      // Columns step by gap + cellWidth like the rows, so originX 50, gap 20 and cellWidth 80 give
      // x values of 50, 150 and 250; these sprites use the vertical step.
      topLeft = new Sprite(originX,height,verticalStep,13,1,0.45f);
      topMiddle = new Sprite(originX + gap + cellWidth,height,verticalStep,13,2,0.45f);
      topRight = new Sprite(originX + gap * 2 + cellWidth * 2,height,verticalStep,13,3,0.45f);

      // Same columns as the group at y = height, but placed at y = -cellWidth with nextWaveAt
      // 0.55.
      bottomLeft = new Sprite(originX,-(cellWidth),verticalStep,14,1,0.55f);
      bottomMiddle = new Sprite(originX + gap + cellWidth,-(cellWidth),verticalStep,14,2,0.55f);
      bottomRight =
            new Sprite(originX + gap * 2 + cellWidth * 2,-(cellWidth),verticalStep,14,3,0.55f);

      this.fillEntities();
      this.fillPairs();
      this.fillLines();
      this.fillAllPairs();
   }
}
