/*
 * Adapts a PathFilter into a Predicate on Path values, and a path passes only when the filter's
 * accept returns FileVisitResult.CONTINUE. When readAttributes is set, the basic attributes are
 * read first without the no-follow link option and handed to the filter. Otherwise the filter
 * receives null attributes.
 */
package unnamed;

import java.nio.file.FileVisitResult;
import java.nio.file.OpenOption;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.function.Predicate;

import org.apache.commons.io.file.PathFilter;
import org.apache.commons.io.file.PathUtils;

public final class PathFilterPredicate implements Predicate {

    public final PathFilter filter;
    public final boolean readAttributes;

    public PathFilterPredicate(PathFilter filter, boolean readAttributes) {
        this.filter = filter;
        this.readAttributes = readAttributes;
    }

    @Override
    public final boolean test(Object value) {
        PathFilter a = filter;
        boolean readAttributes = this.readAttributes;
        Path path = (Path) value;
        BasicFileAttributes attributes;
        if (readAttributes) {
            attributes = PathUtils.readBasicFileAttributes(path, PathUtils.EMPTY_LINK_OPTION_ARRAY);
        } else {
            OpenOption[] options = PathUtils.a;
            attributes = null;
        }

        FileVisitResult result = a.accept(path, attributes);
        // TERMINATE, SKIP_SUBTREE and SKIP_SIBLINGS all count as rejection.
        return result == FileVisitResult.CONTINUE;
    }
}
