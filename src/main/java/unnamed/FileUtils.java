package unnamed;

import java.io.File;
import java.util.Locale;

/* File name helpers for the backup scanners. */
public final class FileUtils {

    /**
     * The lower-case extension after the last dot of the file name, or "" when there is none.
     */
    public static String getExtension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        if (dot < 0 || dot == name.length() - 1) {
            return "";
        }
        return name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }
}
