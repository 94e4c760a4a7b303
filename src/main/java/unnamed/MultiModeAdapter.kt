/*
 * Implements several unrelated callback interfaces on one class, whose mode picks the behavior of
 * toString and localToGlobal. The ZipEncoding methods work over US-ASCII bytes, and most other
 * members return fixed values or do nothing.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.app.Activity
import android.util.SparseIntArray
import androidx.core.text.PrecomputedTextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StableIdStorage
import com.valmera.core.callback.ITypesettingCompleted
import com.bumptech.glide.RequestManager
import com.bumptech.glide.manager.RequestManagerTreeNode
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import java.util.Collections
import org.apache.commons.compress.archivers.zip.ZipEncoding

open class MultiModeAdapter(@JvmField val mode: Int) :
    ITypesettingCompleted,
    RequestManagerTreeNode,
    StableIdStorage.StableIdLookup,
    ZipEncoding {
    /**
     * Modes 24 and 25 give fixed names; any other mode falls back to the default object string.
     */
    override fun toString(): String {
        return when (mode) {
            24 -> "SharingStarted.Eagerly"
            25 -> "SharingStarted.Lazily"
            else -> super.toString()
        }
    }

    /**
     * In mode 22, every local id maps to RecyclerView.NO_POSITION as a long (-1); in any other
     * mode, the id is returned unchanged, so 7 stays 7.
     */
    override fun localToGlobal(localItemId: Long): Long {
        return when (mode) {
            22 -> RecyclerView.NO_POSITION.toLong()
            else -> localItemId
        }
    }

    override fun getDescendants(): Set<RequestManager> {
        return Collections.emptySet()
    }

    fun isPrecomputedText(charSequenceArr: CharSequence?): Boolean {
        return charSequenceArr is PrecomputedTextCompat
    }

    /**
     * Characters outside US-ASCII are written as the charset's replacement byte, so encoding then
     * decoding does not round-trip them.
     */
    override fun encode(input: String): ByteBuffer {
        return ByteBuffer.wrap(input.toByteArray(StandardCharsets.US_ASCII))
    }

    /**
     * Stops at the first zero byte and maps each byte before it to the char with its unsigned
     * value, so bytes 0x41, 0x00, 0x42 give A, and byte 0xE9 gives char 233.
     */
    override fun decode(byteArr: ByteArray): String {
        val chars = StringBuilder(byteArr.size)
        for (datum in byteArr) {
            if (datum == 0.toByte()) {
                break
            }
            chars.append((datum.toInt() and 0xff).toChar())
        }
        return chars.toString()
    }

    /**
     * Uses a new US-ASCII encoder on each call, so only strings made wholly of ASCII characters
     * return true.
     */
    override fun canEncode(name: String): Boolean {
        return StandardCharsets.US_ASCII.newEncoder().canEncode(name)
    }

    override fun onTypsettingCompleted(unused: Int) {}

    /**
     * Returns 1.0 for any input.
     */
    fun scale(unused: Float): Float {
        return 1.0f
    }

    /**
     * This and the next three methods return null whatever the argument.
     */
    fun sparseArrays(): Array<SparseIntArray>? {
        return null
    }

    fun sparseArraysForActivity(activity: Activity): Array<SparseIntArray>? {
        return null
    }

    fun sparseArraysDefault(): Array<SparseIntArray>? {
        return null
    }

    fun sparseArraysEmpty(): Array<SparseIntArray>? {
        return null
    }

    fun attachActivity(activity: Activity) {}
}
