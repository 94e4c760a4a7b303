/*
 * Plugs up to four optional two-argument functions into a file tree walk, one for each visitor
 * callback. Each action receives the path together with either the attributes or the I/O exception
 * that its callback was given. The result is cast to FileVisitResult, so an action that returns
 * any other non-null type fails with ClassCastException. Actions may throw IOException through to
 * the walk.
 */
package unnamed;

import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;

import kotlin.jvm.functions.Function2;

/**
 * File visitor that hands each callback to an optional action. When the action is absent or
 * returns null, the default {@link SimpleFileVisitor} behaviour applies.
 */
public final class LambdaFileVisitor extends SimpleFileVisitor<Path> {
    public final Function2 preVisitDirectoryAction;
    public final Function2 visitFileAction;
    public final Function2 visitFileFailedAction;
    public final Function2 postVisitDirectoryAction;

    public LambdaFileVisitor(Function2 preVisitDirectoryAction, Function2 visitFileAction, Function2 visitFileFailedAction, Function2 postVisitDirectoryAction) {
        this.preVisitDirectoryAction = preVisitDirectoryAction;
        this.visitFileAction = visitFileAction;
        this.visitFileFailedAction = visitFileFailedAction;
        this.postVisitDirectoryAction = postVisitDirectoryAction;
    }

    @Override
    public final FileVisitResult postVisitDirectory(Path dir, IOException exc) throws IOException {
        Function2 action = this.postVisitDirectoryAction;
        if (action != null) {
            // exc is null when the directory's entries were iterated without error.
            FileVisitResult result = (FileVisitResult) action.invoke(dir, exc);
            if (result != null) {
                return result;
            }
        }
        // The default rethrows a non-null exc and otherwise continues the walk.
        return super.postVisitDirectory(dir, exc);
    }

    @Override
    public final FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attributes) throws IOException {
        Function2 action = this.preVisitDirectoryAction;
        if (action != null) {
            // Returning SKIP_SUBTREE here keeps the walk from entering dir at all.
            FileVisitResult result = (FileVisitResult) action.invoke(dir, attributes);
            if (result != null) {
                return result;
            }
        }
        // The default continues into the directory.
        return super.preVisitDirectory(dir, attributes);
    }

    @Override
    public final FileVisitResult visitFile(Path file, BasicFileAttributes attributes) throws IOException {
        Function2 action = this.visitFileAction;
        if (action != null) {
            FileVisitResult result = (FileVisitResult) action.invoke(file, attributes);
            if (result != null) {
                return result;
            }
        }
        // The default continues with the next entry.
        return super.visitFile(file, attributes);
    }

    @Override
    public final FileVisitResult visitFileFailed(Path file, IOException exc) throws IOException {
        Function2 action = this.visitFileFailedAction;
        if (action != null) {
            FileVisitResult result = (FileVisitResult) action.invoke(file, exc);
            if (result != null) {
                return result;
            }
        }
        // The default rethrows exc, which ends the walk unless the action supplies a result.
        return super.visitFileFailed(file, exc);
    }
}
