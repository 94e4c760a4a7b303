/*
 * Reads the fonts.json asset through the FontManager's context, parses it with Gson into
 * FontManager.FontListResponse and returns its fonts as an ArrayList of FontEntry. As a Callable
 * it runs on whatever thread the caller chooses. If opening or reading the asset throws
 * IOException, it logs the error and returns one default entry that has only its title set.
 */
package com.valmera.evolvereader.manager;

import android.content.res.AssetManager;
import android.util.Log;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class FontListLoader
        implements Callable {

    public FontListLoader(
            final FontManager font_manag) {
        this.fontManager = font_manag;
    }

    @Override
    public final Object call() {
        final ArrayList<FontManager.FontEntry> result_arr = new ArrayList<>();
        AssetManager am = this.fontManager.context.getAssets();
        try {
            InputStream is = am.open("fonts.json");

            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder jsonBuilder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are joined without separators. This leaves the JSON meaning unchanged,
                // since line breaks there are only whitespace.
                jsonBuilder.append(line);
            }

            String jsonString = jsonBuilder.toString();
            // JSON解析（使用Gson）
            FontManager.FontListResponse response = new Gson().fromJson(jsonString, FontManager.FontListResponse.class);

            // Gson returns null for empty input, and a file without a fonts field leaves that
            // field null. In either case the result is an empty list rather than an error.
            if (response != null && response.fonts != null) {
                result_arr.addAll(response.fonts);
            }

            reader.close();
            is.close();

        } catch (IOException e) {
            Log.e("FontManager", "Failed to load fonts from assets", e);
            // 添加一个默认字体项
            FontManager.FontEntry defaultFont = new FontManager.FontEntry();
            defaultFont.title = "系统字体";

            result_arr.add(defaultFont);
        }

        return result_arr;
    }

    public final FontManager fontManager;
}
