/*
 * Reads the Android SDK level once by reflection at class load, so this class still loads where
 * android.os.Build is absent. sdkInt is null if the field is missing, cannot be read, is not an
 * Integer, or is not positive.
 */
package unnamed;

public abstract class SdkVersion {
    public static final Integer sdkInt;

    static {
        Integer num = null;
        try {
            Class<?> cls = Class.forName("android.os.Build$VERSION");
            Object obj = cls.getField("SDK_INT").get(null);
            if (obj instanceof Integer) {
                num = (Integer) obj;
            }
        } catch (Throwable ignored) {
            // leave null when the field can't be read
        }
        sdkInt = (num == null || num.intValue() <= 0) ? null : num;
    }
}
