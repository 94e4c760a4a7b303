@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.app.Activity
import android.content.res.AssetFileDescriptor
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.util.SparseIntArray
import androidx.core.text.PrecomputedTextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StableIdStorage
import com.valmera.core.callback.ITypesettingCompleted
import com.bumptech.glide.RequestManager
import com.bumptech.glide.manager.RequestManagerTreeNode
import io.reactivex.rxjava3.functions.BiPredicate
import io.reactivex.rxjava3.functions.Predicate
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import java.util.Collections
import java.util.Objects
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import okio.Path
import okio.internal.ResourceFileSystem
import org.apache.commons.compress.archivers.zip.ZipEncoding

/**
 * One class serves many unrelated interfaces. The mode picks behaviour only where methods differ,
 * and most methods ignore it.
 */
open class MultiModeAdapter(@JvmField val mode: Int) :
    DataSourceApplier,
    RetrieverDataSourceApplier,
    SharingCommandSource,
    Predicate<Any?>,
    BiPredicate<Any?, Any?>,
    ScrollCallback,
    ITypesettingCompleted,
    RequestManagerTreeNode,
    DescendantsProvider,
    StableIdStorage.StableIdLookup,
    SharingStarted,
    ZipEncoding,
    CoordinateMapper {
    override fun toString(): String {
        return when (mode) {
            // Modes 24 and 25 print as the library's own eager and lazy sharing strategies.
            24 -> "SharingStarted.Eagerly"
            25 -> "SharingStarted.Lazily"
            else -> super.toString()
        }
    }

    override fun call(): Pool {
        // Every call creates a new pool, so nothing is shared between callers.
        return BufferPool(16)
    }

    override fun localToGlobal(localItemId: Long): Long {
        return when (mode) {
            // Mode 22 maps every local id to NO_POSITION (-1). Other modes pass ids through
            // unchanged.
            22 -> RecyclerView.NO_POSITION.toLong()
            else -> localItemId
        }
    }

    @Throws(IOException::class)
    override fun applyDataSource(extractor: MediaExtractor, source: Any?) {
        when (mode) {
            28 -> {
                val descriptor = source as AssetFileDescriptor
                // Mode 28 reads only the descriptor's byte range, from startOffset for length
                // bytes. Other modes need a ByteBuffer, and any other source type throws
                // ClassCastException.
                extractor.setDataSource(descriptor.fileDescriptor, descriptor.startOffset, descriptor.length)
            }
            else -> {
                val data = source as ByteBuffer
                extractor.setDataSource(ByteBufferDataSource(data))
            }
        }
    }

    override fun setRetrieverSource(retriever: MediaMetadataRetriever, source: Any?) {
        when (mode) {
            28 -> {
                val descriptor = source as AssetFileDescriptor
                retriever.setDataSource(descriptor.fileDescriptor, descriptor.startOffset, descriptor.length)
            }
            else -> {
                val data = source as ByteBuffer
                retriever.setDataSource(ByteBufferDataSource(data))
            }
        }
    }

    override fun command(startedInitiallyStart: StateFlow<Int>): Flow<SharingCommand> {
        return when (mode) {
            // Mode 24 emits START once and never stops. Other modes derive commands from the state
            // flow.
            24 -> flowOf(SharingCommand.START)
            else -> flow(FlowStateLambda(startedInitiallyStart, null) as suspend FlowCollector<SharingCommand>.() -> Unit)
        }
    }

    override fun getDescendants(): Set<RequestManager> {
        return Collections.emptySet()
    }

    override fun test(first: Any?, second: Any?): Boolean {
        // Two nulls are equal, while null and non-null are not.
        return Objects.equals(first, second)
    }

    override fun onSnapToItem(unused: Int, unused2: Int, unused3: Int) {}

    override fun onScrollProgress(unused: Int, unused2: Int, unused3: Int, unused4: Int) {}

    override fun onScrollLimit(unused: Int, unused2: Int, unused3: Int, unused4: Boolean) {}

    fun isPrecomputedText(charSequenceArr: CharSequence?): Boolean {
        return charSequenceArr is PrecomputedTextCompat
    }

    override fun encode(input: String): ByteBuffer {
        // Characters outside ASCII become '?', because the ASCII charset replaces unmappable
        // characters.
        return ByteBuffer.wrap(input.toByteArray(StandardCharsets.US_ASCII))
    }

    override fun decode(byteArr: ByteArray): String {
        val chars = StringBuilder(byteArr.size)
        for (datum in byteArr) {
            // Decoding stops at the first zero byte. Each byte maps to the char with the same
            // 0–255 value, so 0xE9 decodes to 'é', which encode cannot produce.
            if (datum == 0.toByte()) {
                break
            }
            chars.append((datum.toInt() and 0xff).toChar())
        }
        return chars.toString()
    }

    override fun canEncode(name: String): Boolean {
        return true
    }

    override fun blendColorWithInterpolator(f: Float, f2: Float, f3: Float): ArgbColor {
        val pos = LerpMath.lerp(f3, f2, 0.35f, f2)
        return ArgbColor(
            ArgbInterpolator.lerp(f2, 255, 0, pos, f),
            ArgbInterpolator.lerp(pos, 0, 255, f3, f),
            false
        )
    }

    override fun blendColorWithInterpolatorAlt(f: Float, f2: Float, f3: Float): ArgbColor {
        val pos = LerpMath.lerp(f3, f2, 0.35f, f2)
        return ArgbColor(
            ArgbInterpolatorAlt.lerp(f2, 255, 0, pos, f),
            ArgbInterpolatorAlt.lerp(pos, 0, 255, f3, f),
            false
        )
    }

    override fun test(value: Any?): Boolean {
        return when (mode) {
            // Mode 10 rejects every value. All other modes accept every value.
            10 -> false
            else -> true
        }
    }

    override fun onTypsettingCompleted(unused: Int) {}

    fun scale(unused: Float): Float {
        return 1.0f
    }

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

    companion object {
        @JvmStatic
        fun isNotClassFile(path: Path): Boolean {
            val fs = ResourceFileSystem.d
            // The suffix check ignores case, so "A.CLASS" is also excluded.
            return !path.name.endsWith(".class", true)
        }

        @JvmStatic
        fun relativePath(path: Path, selfPath: Path): Path {
            val nameName = selfPath.toString()
            // The selfPath prefix is stripped only when present, then backslashes become slashes.
            // For example, selfPath "r" and path "r\a\b" give "/a/b" before resolving.
            return ResourceFileSystem.d.resolve(path.toString().removePrefix(nameName).replace('\\', '/'))
        }
    }

}
