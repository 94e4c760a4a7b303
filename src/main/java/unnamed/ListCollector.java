/*
 * Each incoming value is cast or converted according to mode. Mode 4 adds every element of a list,
 * and mode 5 removes the value instead of adding it.
 */
package unnamed;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.channels.SeekableByteChannel;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.apache.commons.codec.language.bm.PhoneticEngine;
import org.apache.commons.codec.language.bm.Rule;
import org.apache.commons.compress.archivers.zip.ZipSplitReadOnlySeekableByteChannel;
import org.apache.commons.compress.harmony.unpack200.IcTuple;
import org.apache.commons.lang3.ClassUtils;

// Collects elements into a list; the mode selects how each element is converted first.
public final class ListCollector implements Consumer
{
	public ListCollector(ArrayList sink, int i) {
		this.mode = i;
		this.list = sink;
	}

	public final ArrayList list;
	public final int mode;

	public final void accept(Object t) {
		java.nio.file.Path[] paths;
		switch(this.mode) {
			case 0:
				String fqcn = (String) t;
				Object classUtilsState = ClassUtils.a;
				try {
					// A name that cannot be loaded still adds an entry, null, so each name yields
					// exactly one list entry.
					Class check = Class.forName(fqcn);
					this.list.add((Class) check);
					break;
				} catch (Exception e) {
					this.list.add((Class) null);
					break;
				}
			case 1: this.list.add((String) t); break;
			case 2: this.list.add((Method) t); break;
			case 3:
				String input = (String) t;
				// A limit of -1 keeps trailing empty pieces, so an input ending in a match adds an
				// empty string; an input with no match adds the whole string.
				String[] parts = PhoneticEngine.g.split(input, -1);
				this.list.add(parts[parts.length - 1]);
				break;
			case 4:
				Rule.RPattern _static = Rule.ALL_STRINGS_RMATCHER;
				this.list.addAll((List) t);
				break;
			// ArrayList.remove drops the first equal IcTuple and leaves the list unchanged if none
			// is present.
			case 5: this.list.remove((IcTuple) t); break;
			case 6:
				File edit = (File) t;
				paths = ZipSplitReadOnlySeekableByteChannel.e;
				// The File is added as its Path form.
				this.list.add((Path) edit.toPath());
				break;
			default:
				this.list.add((SeekableByteChannel) t);
				break;
		}
	}
}
