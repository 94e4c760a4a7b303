/*
 * Loads and saves the option menu configuration on behalf of the reader.
 */
package com.valmera.evolvereader.ui.reader;

public interface IOptionMenuConfigCallback {
    OptionMenuConfig loadConfig();
    void saveConfig(OptionMenuConfig config);
}
