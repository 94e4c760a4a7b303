/*
 * Node in a chain of paths, each linking back to its parent and carrying a value and an iterator
 * that is set after construction.
 */
package unnamed;

import java.nio.file.Path;
import java.util.Iterator;
import java.util.Objects;

public final class PathNode {
    public final Path path;

    public final Object value;

    public final PathNode parent;

    public Iterator iterator;

    public PathNode(final Path path, final Object value, final PathNode parent) {
        super();
        // path is required, while value and parent may be null, so a root node has no parent.
        Objects.requireNonNull(path);
        this.path = path;
        this.value = value;
        this.parent = parent;
    }

}
