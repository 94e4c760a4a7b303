/*
 * Static helpers for Java callers: stage names, archive-entry path checking, URI building, string
 * and StringBuilder assembly, map setup, Canvas restore and logging through PackingUtils. Only
 * SEQUENCE is held as state; several helpers write into the builder or map they are given, and
 * callers see those changes.
 */
package unnamed

import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import java.io.IOException
import java.io.OutputStream
import java.nio.file.Path
import org.apache.commons.compress.archivers.ArchiveEntry
import org.apache.commons.compress.harmony.pack200.PackingUtils

object MiscUtils {
    /**
     * Eight stage codes, 1 through 8, of which stageName names only 1 to 6.
     */
    @JvmField
    val SEQUENCE = intArrayOf(1, 2, 3, 4, 5, 6, 7, 8)

    /**
     * Any code outside 1 to 6, including 7 and 8, gives the four-letter text "null", not a null
     * reference.
     */
    @JvmStatic
    fun stageName(i: Int): String =
        when (i) {
            1 -> "INITIALIZE"
            2 -> "RESOURCE_CACHE"
            3 -> "DATA_CACHE"
            4 -> "SOURCE"
            5 -> "ENCODE"
            6 -> "FINISHED"
            else -> "null"
        }

    /**
     * Rejects entry names that escape todir. With todir /out and name ../etc/x, the path resolves
     * to /out/../etc/x and normalizes to /etc/x; startsWith compares whole path elements, so this
     * fails and an IOException is thrown, while a/../b passes as /out/b.
     */
    @JvmStatic
    fun resolveEntryPath(entry: ArchiveEntry, todir: Path): Path {
        val name = entry.name
        val resolved = todir.resolve(name)
        val normalized = resolved.normalize()
        if (!normalized.startsWith(todir)) throw IOException(
            String.format(
                "Zip slip '%s' + '%s' -> '%s'",
                todir, name, normalized
            )
        )
        return normalized
    }

    /**
     * With i2 5, firstVisible 2, headerCount 3 and i 1, the result is (5 - 2) * 3 + 1 = 10.
     */
    @JvmStatic
    fun computeIndex(i2: Int, firstVisible: Int, headerCount: Int, i: Int): Int {
        return (i2 - firstVisible) * headerCount + i
    }

    @JvmStatic
    fun appendPathSegment(uri: Uri, segment: String): Uri {
        return uri.buildUpon().appendPath(segment).build()
    }

    @JvmStatic
    fun appendEncodedQueryParam(param: String, builder: Uri.Builder, key: String): Uri {
        return builder.appendQueryParameter(key, Uri.encode(param)).build()
    }

    // bundle и key только проверяются на null, возвращается default без изменений
    @JvmStatic
    fun readSavedState(bundle: Bundle, key: String, default: Bundle): Bundle {
        return default
    }

    @JvmStatic
    fun getFromEnd(list: ArrayList<*>, i: Int): Any? {
        return list[list.size - i]
    }

    @JvmStatic
    fun concatWithInt(int: Int, str: String): String {
        return StringBuilder(str).append(int).toString()
    }

    @JvmStatic
    fun concat(a: String, b: String): String = a + b

    /**
     * Nullable string concatenation writes each null argument as the text null.
     */
    @JvmStatic
    fun concatThree(a: String?, b: String?, c: String?): String = a + b + c

    /**
     * The returned text includes whatever sb already held, and sb keeps both appended strings.
     */
    @JvmStatic
    fun appendTwo(sb: StringBuilder, str1: String, str2: String): String {
        sb.append(str1)
        sb.append(str2)
        return sb.toString()
    }

    @JvmStatic
    @Throws(IOException::class)
    fun writeAndWrap(stream: OutputStream, bytes: ByteArray, prefix: String): StringBuilder {
        stream.write(bytes)
        return StringBuilder(prefix)
    }

    @JvmStatic
    fun newBuilder(str: String): StringBuilder {
        return StringBuilder().append(str)
    }

    @JvmStatic
    fun buildWithLong(p1: String, p2: Long, p3: String): StringBuilder {
        var sb = StringBuilder(p1)
        sb = sb.append(p2)
        sb = sb.append(p3)
        return sb
    }

    @JvmStatic
    fun buildWithStrings(p1: String, p2: String, p3: String): StringBuilder {
        var sb = StringBuilder(p1)
        sb = sb.append(p2)
        sb = sb.append(p3)
        return sb
    }

    /**
     * Any value already stored under key is replaced by the new empty list, which is returned for
     * the caller to fill.
     */
    @JvmStatic
    fun putNewListInLinkedMap(map: LinkedHashMap<Any?, Any?>, key: Any?): ArrayList<*> {
        val list = ArrayList<Any?>()
        map[key] = list
        return list
    }

    @JvmStatic
    fun putNewListInMap(map: MutableMap<Any?, Any?>, key: Any?): ArrayList<*> {
        val list = ArrayList<Any?>()
        map[key] = list
        return list
    }

    /**
     * Only count is used; the canvas is restored to that save count.
     */
    @JvmStatic
    fun restoreCanvasCount(unused1: Int, count: Int, unused2: Int, canvas: Canvas) {
        canvas.restoreToCount(count)
    }

    @JvmStatic
    fun logBuilderState(sb: StringBuilder, start: Int, mid: String, list: ArrayList<*>, suffix: String) {
        sb.append(start)
        sb.append(mid)
        sb.append(list.size)
        sb.append(suffix)
        PackingUtils.log(sb.toString())
    }

    @JvmStatic
    fun logBuilderInt(sb: StringBuilder, suffix: String, value: Int) {
        sb.append(value)
        sb.append(suffix)
        PackingUtils.log(sb.toString())
    }

    @JvmStatic
    fun concatStrings(a: String, b: String): String = StringBuilder(a).append(b).toString()

    @JvmStatic
    fun concatThreeStrings(a: String, b: String, c: String): String {
        return StringBuilder(a).append(b).append(c).toString()
    }

    /**
     * Zero throws NullPointerException; any other value comes back minus one.
     */
    @JvmStatic
    fun decrement(i: Int): Int {
        if (i == 0) throw NullPointerException()
        return i - 1
    }
}
