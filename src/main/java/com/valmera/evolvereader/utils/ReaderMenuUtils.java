/*
 * Converts reader settings between stored values and menu indices. Line spacing multipliers 1.6,
 * 1.72, 1.84 and 2 map to indices 0..3, and theme color keys map to indices 0..4. Each conversion
 * has a forward and a reverse method. Unknown input falls back to index 2 (1.84) for spacing and
 * to index 0 ("white") for themes.
 */
package com.valmera.evolvereader.utils;

import android.text.TextUtils;

public class ReaderMenuUtils {

    public static final String THEME_COLOR_KEY_WHITE="white";
    public static final String THEME_COLOR_KEY_GREEN="green";
    public static final String THEME_COLOR_KEY_YELLOW="yellow";
    public static final String THEME_COLOR_KEY_BLUE="blue";
    public static final String THEME_COLOR_KEY_PARCHMENT="parchment";

    /**
     * Float.compare needs an exact match, so a value such as 1.7199999f produced by arithmetic is
     * not read as index 1 and falls back to 2. Every branch returns, so the missing else between
     * the ifs changes nothing.
     */
    public static int lineSpaceValueToEnum(float lineSpaceValue){
        if(Float.compare(lineSpaceValue,1.6f) == 0){
            return 0;
        } if(Float.compare(lineSpaceValue,1.72f) == 0){
            return 1;
        } if(Float.compare(lineSpaceValue,1.84f) == 0){
            return 2;
        } if(Float.compare(lineSpaceValue,2f) == 0){
            return 3;
        } else {
            return 2;
        }
    }

    /**
     * The default of 1.84f is the same spacing as the fallback index 2 in lineSpaceValueToEnum, so
     * unknown indices and unknown values end on the same spacing.
     */
    public static float lineSpaceEnumToValue(int lineSpaceEnum){
       switch (lineSpaceEnum){
           case 0:
               return 1.6f;
           case 1:
               return 1.72f;
           case 2:
               return 1.84f;
           case 3:
               return 2f;
           default:
               return 1.84f;
       }
    }

    /**
     * TextUtils.equals accepts null, and a null name falls through to 0 like any unknown name.
     * Matching is case sensitive, so "White" also gives 0, but by fallback.
     */
    public static int themeNameToThemeEnum(String themeName){
        if(TextUtils.equals(themeName,THEME_COLOR_KEY_WHITE)){
            return 0;
        }
        if(TextUtils.equals(themeName,THEME_COLOR_KEY_GREEN)){
            return 1;
        }
        if(TextUtils.equals(themeName,THEME_COLOR_KEY_YELLOW)){
            return 2;
        }
        if(TextUtils.equals(themeName,THEME_COLOR_KEY_BLUE)){
            return 3;
        }
        if(TextUtils.equals(themeName,THEME_COLOR_KEY_PARCHMENT)){
            return 4;
        }
        return 0;
    }

    /**
     * Out-of-range indices return "white", the same theme as index 0.
     */
    public static String themeEnumToThemeName(int themeEnum){
        switch (themeEnum){
            case 0:
                return THEME_COLOR_KEY_WHITE;
            case 1:
                return THEME_COLOR_KEY_GREEN;
            case 2:
                return THEME_COLOR_KEY_YELLOW;
            case 3:
                return THEME_COLOR_KEY_BLUE;
            case 4:
                return THEME_COLOR_KEY_PARCHMENT;
            default:
                return THEME_COLOR_KEY_WHITE;
        }
    }
}
