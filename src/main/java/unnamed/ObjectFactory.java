/*
 * Supplier whose get builds or fetches one kind of object chosen by the kind number: random
 * sources, byte buffers, the system region, the default time zone, or fresh collections. Most
 * kinds produce a new object on each call; kind 5 always yields null.
 */
package unnamed;

import androidx.emoji2.text.flatbuffer.Utf8Old;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Random;
import java.util.TimeZone;
import java.util.WeakHashMap;
import java.util.function.Supplier;

import org.apache.commons.io.IOUtils;
import org.apache.commons.io.input.ReadAheadInputStream;
import org.apache.commons.lang3.RandomUtils;
import org.apache.commons.lang3.SystemProperties;
import org.apache.commons.lang3.SystemUtils;
import org.apache.commons.lang3.exception.UncheckedException;
import org.apache.commons.lang3.function.Suppliers;

public final class ObjectFactory implements Supplier {
    public final int kind;

    public ObjectFactory(int i) {
        this.kind = i;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.kind) {
            case 0:
                return new SecureRandom();
            case 1:
                return (Random) RandomUtils.f.get();
            case 2:
                RandomUtils randomUtils = RandomUtils.b;
                try {
                    // getInstanceStrong can throw the checked NoSuchAlgorithmException, which
                    // Supplier.get cannot declare, so it is rethrown wrapped in
                    // UncheckedException.
                    return SecureRandom.getInstanceStrong();
                } catch (NoSuchAlgorithmException e) {
                    throw new UncheckedException(e);
                }
            case 3:
                ThreadLocal threadLocal = ReadAheadInputStream.o;
                // A new one-byte array on every call, so each caller gets its own buffer.
                return new byte[1];
            case 4:
                return IOUtils.byteArray();
            case 5:
                ObjectFactory objectFactory = Suppliers.a;
                return null;
            case 6:
                String fileEncoding = SystemUtils.FILE_ENCODING;
                // Value of the user.region system property, or null when it is not set.
                return SystemProperties.getProperty("user.region");
            case 7:
                return TimeZone.getDefault();
            case 8:
                return new WeakHashMap();
            case 9:
                ThreadLocal threadLocal2 = Utf8Old.b;
                return new CharsTextCallback();
            default:
                // Kinds 10 and above, and negative kinds, fall through to a new ArrayList.
                return new ArrayList();
        }
    }
}
