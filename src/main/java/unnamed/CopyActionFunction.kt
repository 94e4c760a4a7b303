/*
 * Decides how each source and target pair is handled during a recursive path copy. Mode 0 passes
 * the pair to the context's copyToIgnoringExistingDirectory; any other mode merges into existing
 * directories, deletes a target directory that a non-directory source lands on, and overwrites
 * files.
 */
package unnamed

import java.nio.file.Files
import java.nio.file.LinkOption
import java.nio.file.Path
import java.nio.file.StandardCopyOption
import kotlin.io.path.CopyActionContext
import kotlin.io.path.CopyActionResult
import kotlin.io.path.LinkFollowing
import kotlin.jvm.functions.Function3

class CopyActionFunction(val followLinks: Boolean, val mode: Int) :
    Function3<CopyActionContext, Path, Path, CopyActionResult> {

    override fun invoke(context: CopyActionContext, source: Path, target: Path): CopyActionResult {
        when (mode) {
            0 -> return context.copyToIgnoringExistingDirectory(source, target, followLinks)
            else -> {
                val array = LinkFollowing.toLinkOptions(followLinks)
                // The target is tested without following links, so a link to a directory counts as
                // a non-directory and is replaced.
                val isDirectory = Files.isDirectory(target, * arrayOf<LinkOption>(LinkOption.NOFOLLOW_LINKS))

                if (Files.isDirectory(source, *array) && isDirectory)
                    return CopyActionResult.CONTINUE

                if (isDirectory) FileDeleter.deleteRecursively(target)

                Files.copy(source, target, *array, StandardCopyOption.REPLACE_EXISTING)
                return CopyActionResult.CONTINUE
            }
        }
    }
}
