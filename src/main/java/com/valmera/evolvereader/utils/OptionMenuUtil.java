/*
 * Translates between the annotation menu's indices and the values used to draw strokes. Menu color
 * indices 0..4 map to the pink, purple, blue, green and yellow color resources, and menu style
 * indices map to stroke style codes. The reverse methods resolve the resources on each call and
 * compare against the current values.
 */
package com.valmera.evolvereader.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.valmera.evolvereader.R;

public class OptionMenuUtil {

   /**
    * Any index outside 0..4 falls back to blue, the same color as index 2.
    */
   public static int convertStrokeColorFromMenu(Context context, int menuColor){
       switch (menuColor)
       {
           case 0:
               return ContextCompat.getColor(context,R.color.operate_style_color_pink);
           case 1:
               return ContextCompat.getColor(context,R.color.operate_style_color_purple);
           case 2:
               return ContextCompat.getColor(context,R.color.operate_style_color_blue);
           case 3:
               return ContextCompat.getColor(context,R.color.operate_style_color_green);
           case 4:
               return ContextCompat.getColor(context,R.color.operate_style_color_yellow);
           default:
               return ContextCompat.getColor(context,R.color.operate_style_color_blue);
       }
   }

   /**
    * Menu 1 maps to style 1 and menu 2 to style 5; everything else, including 0, maps to 6.
    */
   public static int convertStrokeStyleFromMenu(int strokeStyle){
       switch (strokeStyle){
           case 1:
               return 1;
           case 2:
               return 5;
           default:
               return 6;
       }
   }

   /**
    * Compares the exact color int with each resolved resource in turn; a color matching none of
    * the five returns 2, the blue index.
    */
   public static int convertMenuColorFromStrokeColor(Context context,int strokeColor){
       if(strokeColor == ContextCompat.getColor(context,R.color.operate_style_color_pink)){
           return 0;
       } else if(strokeColor == ContextCompat.getColor(context,R.color.operate_style_color_purple)) {
           return 1;
       } else if(strokeColor == ContextCompat.getColor(context,R.color.operate_style_color_blue)){
           return 2;
       } else if(strokeColor == ContextCompat.getColor(context,R.color.operate_style_color_green)){
           return 3;
       } else if(strokeColor == ContextCompat.getColor(context,R.color.operate_style_color_yellow)){
           return 4;
       } else {
           return 2;
       }
   }

   /**
    * Reverses convertStrokeStyleFromMenu for styles 1 and 5 only; style 6 or any other code
    * returns 0, which maps forward to 6 again.
    */
   public static int convertMenuStyleFromStrokeStyle(int strokeStyle){
       switch (strokeStyle){
           case 1:
               return 1;
           case 5:
               return 2;
           default:
               return 0;
       }
   }
}
