/*
 * Supplies the yellow reader theme, named "yellow", whose background color resource switches to
 * the night color whenever the inherited isNightMode flag is set.
 */
package com.valmera.evolvereader.ui.reader.theme;

import com.valmera.evolvereader.R;

public class YellowTheme extends BaseTheme {


    public static final String sName = "yellow";

    @Override
    public int getReaderBackgroudColor() {
        //设置阅读背景颜色
        if (isNightMode){
            //设置夜间模式的颜色
            return  R.color.theme_night;
        }
        return R.color.theme_yellow;
    }


    @Override
    public String getName() {
        return sName;
    }

}
