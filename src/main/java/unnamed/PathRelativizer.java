/*
 * Maps each given path to its form relative to the fixed base, using Path.relativize.
 */
package unnamed;

import java.nio.file.Path;
import java.util.function.Function;

public final class PathRelativizer implements Function
{
	public PathRelativizer(Path path) {
		this.base = path;
	}
	public final Path base;

	public final Object apply(Object t) {
		Path t2 = (Path) t;
		return this.base.relativize(t2);
	}
}
