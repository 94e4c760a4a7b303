/*
 * Stores reader preferences as typed key-value pairs in the MMKV instance "user_reader_settings",
 * each with a getter that supplies a default and a setter. init must run before any accessor,
 * because it assigns the store and the application context. getStrokeColor also needs that context
 * to resolve its default colour resource. Getters return the default until the matching setter has
 * written the key.
 */
package com.valmera.evolvereader.manager;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.valmera.evolvereader.R;
import com.tencent.mmkv.MMKV;

public class UserSettings {
    /**
     * volatile makes the double-checked creation in getInstance publish a fully constructed
     * object.
     */
    public static volatile UserSettings instance;
    public Context appContext;
    public MMKV store;

    public static UserSettings getInstance() {
        if (instance == null) {
            synchronized (UserSettings.class) {
                if (instance == null) {
                    instance = new UserSettings();
                }
            }
        }
        return instance;
    }

    /**
     * Calls MMKV.initialize itself, so this works whether or not the caller has already done so.
     * Each call reassigns both fields under the class lock.
     */
    public void init(Context context) {
        synchronized (UserSettings.class) {
            appContext = context.getApplicationContext();
            MMKV.initialize(context);
            store = MMKV.mmkvWithID("user_reader_settings");
        }
    }

    public boolean getSlideExit() {
        // Defaults to true, so slide-to-exit is on until it is turned off.
        return store.decodeBool("slide_exit", true);
    }

    public void setSlideExit(boolean slideExit) {
        // Each setter writes through at once, because MMKV persists to its memory-mapped file. No
        // separate save step is required.
        store.encode("slide_exit", slideExit);
    }

    public float getLineHeight() {
        // The default 1.84 applies while the key is absent. The setter stores any float it is
        // given.
        return store.decodeFloat("line_height", 1.84f);
    }

    public void setLineHeight(float lineHeight) {
        store.encode("line_height", lineHeight);
    }

    public float getFontSize() {
        // font_size is a float defaulting to 1.0, while default_font_size is a separate int key
        // defaulting to 20. Changing one does not affect the other.
        return store.decodeFloat("font_size", 1.0f);
    }

    public void setFontSize(float fontSize) {
        store.encode("font_size", fontSize);
    }

    public int getDefaultFontSize() {
        return store.decodeInt("default_font_size", 20);
    }

    public void setDefaultFontSize(int defaultFontSize) {
        store.encode("default_font_size", defaultFontSize);
    }

    public boolean getSingleMode() {
        return store.decodeBool("single_mode", false);
    }

    public void setSingleMode(boolean singleMode) {
        store.encode("single_mode", singleMode);
    }

    public boolean getFirstLineIndent() {
        return store.decodeBool("first_line_indent", true);
    }

    public void setFirstLineIndent(boolean firstLineIndent) {
        store.encode("first_line_indent", firstLineIndent);
    }

    public String getSelectFont() {
        return store.decodeString("font_select", "");
    }

    /**
     * Stores whatever path string is passed, and nothing here checks that the file exists.
     */
    public void setSelectFont(String selectFontPath) {
        store.encode("font_select", selectFontPath);
    }

    public int getStrokeStyle() {
        // Stored as an index with default 1.
        return store.decodeInt("stroke_style", 1);
    }

    public void setStrokeStyle(int strokeStyleIndex) {
        store.encode("stroke_style", strokeStyleIndex);
    }

    public int getStrokeColor() {
        // The default colour is resolved from resources on every call, so appContext must already
        // be set by init. Otherwise ContextCompat.getColor receives a null context.
        int defaultStrokeColor = ContextCompat.getColor(appContext, R.color.operate_style_color_blue);
        return store.decodeInt("stroke_color", defaultStrokeColor);
    }

    public void setStrokeColor(int strokeColor) {
        store.encode("stroke_color", strokeColor);
    }

    public int getPageTurnWay() {
        return store.decodeInt("page_turn_way", 0);
    }

    public void setPageTurnWay(int pageTurnWay) {
        store.encode("page_turn_way", pageTurnWay);
    }

    public String getTheme() {
        return store.decodeString("theme", "white");
    }

    public void setTheme(String theme) {
        store.encode("theme", theme);
    }

    public int getNightMode() {
        return store.decodeInt("night_mode", 0);
    }

    public void setNightMode(int nightMode) {
        store.encode("night_mode", nightMode);
    }

    public String getOpdsBaseUrl() {
        return store.decodeString("opds_base_url", "");
    }

    public void setOpdsBaseUrl(String opdsBaseUrl) {
        store.encode("opds_base_url", opdsBaseUrl);
    }

    public String getOpdsUsername() {
        return store.decodeString("opds_username", "");
    }

    public void setOpdsUsername(String opdsUsername) {
        store.encode("opds_username", opdsUsername);
    }

    public String getOpdsPassword() {
        return store.decodeString("opds_password", "");
    }

    public void setOpdsPassword(String opdsPassword) {
        store.encode("opds_password", opdsPassword);
    }

    public String getBookSource() {
        // The default applies only while no book source has been stored.
        return store.decodeString("book_source", "baidu_net_disk");
    }

    public void setBookSource(String bookSource) {
        store.encode("book_source", bookSource);
    }

    public int getTtsSpeakerId() {
        // Defaults to speaker id 6 while the key is absent.
        return store.decodeInt("tts_speaker_id", 6);
    }

    public void setTtsSpeakerId(int ttsSpeakerId) {
        store.encode("tts_speaker_id", ttsSpeakerId);
    }

    public float getTtsSpeed() {
        return store.decodeFloat("tts_speed", 1.0f);
    }

    public void setTtsSpeed(float ttsSpeed) {
        store.encode("tts_speed", ttsSpeed);
    }

    public boolean getIsFontInit() {
        // Stays false until setIsFontInit(true) writes the key.
        return store.decodeBool("is_font_init", false);
    }

    public void setIsFontInit(boolean isFontInit) {
        store.encode("is_font_init", isFontInit);
    }

    public void saveSettings(){

    }

    public void loadSettings(){

    }
}
