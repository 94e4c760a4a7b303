/*
 * Immutable pair of a model speaker id and the name shown for that speaker.
 */
package com.valmera.evolvereader.tts;

public class TtsSpeaker {

    public final int id;
    public final String name;

    public TtsSpeaker(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
