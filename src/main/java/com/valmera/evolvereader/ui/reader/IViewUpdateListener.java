/*
 * Notifies a listener of a view update, described by one int state.
 */
package com.valmera.evolvereader.ui.reader;

public interface IViewUpdateListener {

    void update(int state);
}
