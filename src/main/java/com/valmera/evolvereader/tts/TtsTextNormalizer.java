/*
 * Rewrites text for a Chinese-only TTS model by replacing each run of ASCII letters with Chinese
 * syllables. A known word is taken from englishWords, and any other word has its letters spelled
 * one by one from letterSounds. All other characters pass through, then whitespace is collapsed
 * and removed before punctuation.
 */
package com.valmera.evolvereader.tts;

import java.util.HashMap;
import java.util.Locale;

public final class TtsTextNormalizer {

    /**
     * Keys are lowercase whole words, since lookups lowercase the run first; values are
     * space-separated pronunciations.
     */
    public static final HashMap englishWords = new HashMap();
    /**
     * Keys are boxed Character values; the lookup boxes a char, so an int or String key here would
     * never match.
     */
    public static final HashMap letterSounds = new HashMap();

    static {
        englishWords.put("ai", "人工智能");
        englishWords.put("api", "诶 批 爱");
        englishWords.put("app", "应用");
        englishWords.put("apk", "诶 批 开");
        englishWords.put("cpu", "西 批 优");
        englishWords.put("gpu", "吉 批 优");
        englishWords.put("tts", "提 提 艾丝");
        englishWords.put("ocr", "欧 西 阿尔");
        englishWords.put("pdf", "批 迪 艾弗");
        englishWords.put("epub", "伊 批 优 比");
        englishWords.put("html", "艾尺 提 艾姆 艾勒");
        englishWords.put("css", "西 艾丝 艾丝");
        englishWords.put("js", "杰 艾丝");
        englishWords.put("ui", "优 爱");
        englishWords.put("ux", "优 艾克斯");
        englishWords.put("url", "优 阿尔 艾勒");
        englishWords.put("http", "艾尺 提 提 批");
        englishWords.put("https", "艾尺 提 提 批 艾丝");
        englishWords.put("wifi", "无线网络");
        englishWords.put("android", "安卓");
        englishWords.put("ios", "爱 欧 艾丝");
        englishWords.put("iphone", "苹果手机");
        englishWords.put("ipad", "苹果平板");
        englishWords.put("mac", "麦克");
        englishWords.put("windows", "温斗士");
        englishWords.put("linux", "里纽克斯");
        englishWords.put("java", "爪哇");
        englishWords.put("kotlin", "考特林");
        englishWords.put("gradle", "格雷德尔");
        englishWords.put("github", "吉特哈布");
        englishWords.put("openai", "欧盆 诶 爱");
        englishWords.put("chatgpt", "恰特 吉 批 提");
        englishWords.put("gpt", "吉 批 提");

        letterSounds.put('a', "诶");
        letterSounds.put('b', "比");
        letterSounds.put('c', "西");
        letterSounds.put('d', "迪");
        letterSounds.put('e', "伊");
        letterSounds.put('f', "艾弗");
        letterSounds.put('g', "吉");
        letterSounds.put('h', "艾尺");
        letterSounds.put('i', "爱");
        letterSounds.put('j', "杰");
        letterSounds.put('k', "开");
        letterSounds.put('l', "艾勒");
        letterSounds.put('m', "艾姆");
        letterSounds.put('n', "恩");
        letterSounds.put('o', "欧");
        letterSounds.put('p', "批");
        letterSounds.put('q', "丘");
        letterSounds.put('r', "阿尔");
        letterSounds.put('s', "艾丝");
        letterSounds.put('t', "提");
        letterSounds.put('u', "优");
        letterSounds.put('v', "维");
        letterSounds.put('w', "达不溜");
        letterSounds.put('x', "艾克斯");
        letterSounds.put('y', "歪");
        letterSounds.put('z', "贼德");
    }

    public static String normalizeForChineseModel(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }

        StringBuilder result = new StringBuilder();
        int index = 0;
        while (index < text.length()) {
            char c = text.charAt(index);
            // Only ASCII letters start a run; digits, full-width Latin letters and accented
            // letters are copied unchanged.
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                int start = index;
                while (index < text.length()
                        && ((text.charAt(index) >= 'a' && text.charAt(index) <= 'z')
                        || (text.charAt(index) >= 'A' && text.charAt(index) <= 'Z'))) {
                    index++;
                }
                // Locale.US keeps lowercasing fixed, e.g. "I" stays "i" under a Turkish default
                // locale.
                String word = text.substring(start, index).toLowerCase(Locale.US);
                // The whole run is looked up, so "ChatGPT" matches chatgpt, while "GPT4" splits at
                // the digit into gpt and a literal 4.
                String spoken = (String)englishWords.get(word);
                if (spoken == null) {
                    // Unknown word: spell it out letter by letter
                    StringBuilder spelled = new StringBuilder();
                    for (int i = 0; i < word.length(); i++) {
                        Character letter = word.charAt(i);
                        String sound = (String)letterSounds.get(letter);
                        if (sound != null) {
                            // Letters are separated by single spaces, e.g. "xy" becomes the x and
                            // y sounds with one space between.
                            if (spelled.length() > 0) {
                                spelled.append(' ');
                            }
                            spelled.append(sound);
                        }
                    }
                    spoken = spelled.toString();
                }
                if (!spoken.isEmpty()) {
                    // Pads the spoken form with a space on each side so it never fuses with
                    // neighbouring Chinese characters; the leading space is skipped at the start
                    // or after whitespace.
                    if (result.length() > 0
                            && !Character.isWhitespace(result.charAt(result.length() - 1))) {
                        result.append(' ');
                    }
                    result.append(spoken);
                    result.append(' ');
                }
            } else {
                result.append(c);
                index++;
            }
        }

        // Collapses whitespace runs, newlines included, to one space, drops any space before
        // punctuation, and trims; e.g. "用API。" becomes "用 诶 批 爱。".
        return result.toString()
                .replaceAll("\\s+", " ")
                .replaceAll("\\s+([，。！？；：、,.!?;:])", "$1")
                .trim();
    }
}
