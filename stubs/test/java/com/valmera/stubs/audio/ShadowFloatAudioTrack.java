// Host part, not app code: Robolectric's ShadowAudioTrack takes byte and ByteBuffer writes but not float writes
// (AudioTrack.write(float[], ...), PCM float), whose native method then answers 0 and never takes a sample. This
// shadow takes them as the same samples in bytes (native order), so ShadowAudioTrack counts them and hands them to
// its audio data listeners as it does for any other write. Registered in src/test/resources/robolectric.properties.
package com.valmera.stubs.audio;

import android.media.AudioTrack;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioTrack;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@Implements(AudioTrack.class)
public class ShadowFloatAudioTrack extends ShadowAudioTrack {

    @Implementation
    protected int native_write_float(float[] audioData, int offsetInFloats, int sizeInFloats, int format, boolean isBlocking) {
        ByteBuffer bytes = ByteBuffer.allocate(sizeInFloats * Float.BYTES).order(ByteOrder.nativeOrder());
        bytes.asFloatBuffer().put(audioData, offsetInFloats, sizeInFloats);
        int written = native_write_byte(bytes.array(), 0, bytes.capacity(), format, isBlocking);
        return written < 0 ? written : written / Float.BYTES;
    }
}
