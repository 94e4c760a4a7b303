package unnamed;

import java.io.Serializable;
import java.nio.file.Path;
import java.util.function.Function;

import org.apache.commons.io.file.PathUtils;

/**
 * Maps a {@link Path} to its file name string via {@code PathUtils.getFileNameString(Path)}.
 */
public final class FileNameFunction implements Function<Path, String>, Serializable {

    @Override
    public final String apply(Path t) {
        // This class holds no state. The file name comes from PathUtils.getFileNameString.
        return PathUtils.getFileNameString(t);
    }

}
