/*
 * Packages a recursive delete of one fixed directory as a commons-io IOFunction, so that it can be
 * chained with other I/O functions. apply walks the tree under the stored path with a
 * DeletingPathVisitor built from the stored link and delete options and returns that visit's path
 * counters. The composition and adapter methods pass this instance on to IoFunctionDefaults or
 * IoFunctionAdapter.
 */
package unnamed;

import java.io.IOException;
import java.nio.file.LinkOption;
import java.nio.file.OpenOption;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFileAttributes;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.apache.commons.io.file.Counters;
import org.apache.commons.io.file.DeleteOption;
import org.apache.commons.io.file.DeletingPathVisitor;
import org.apache.commons.io.file.PathUtils;
import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.function.IOFunction;
import org.apache.commons.io.function.IOSupplier;

public final class RecursiveDeleteFunction implements IOFunction {
    public final LinkOption[] linkOptions;
    public final DeleteOption[] deleteOptions;
    public final Path directory;

    public RecursiveDeleteFunction(Path path, LinkOption[] linkOptionArr, DeleteOption[] deleteOptionArr) {
        this.linkOptions = linkOptionArr;
        this.deleteOptions = deleteOptionArr;
        this.directory = path;
    }

    @Override // org.apache.commons.io.function.IOFunction
    public final IOConsumer andThen(Consumer consumer) {
        // Under the IOFunction contract, andThen runs this function first and feeds its result
        // onward, while compose runs the given stage first.
        return IoFunctionDefaults.andThenConsumer(this, consumer);
    }

    @Override // org.apache.commons.io.function.IOFunction
    public final Object apply(Object obj) throws IOException {
        LinkOption[] linkOptions = this.linkOptions;
        Path directory = this.directory;
        // The argument must be a PosixFileAttributes or null; any other type throws
        // ClassCastException before anything is deleted.
        PosixFileAttributes attributes = (PosixFileAttributes) obj;
        // Reads the field so that PathUtils is initialized first.
        OpenOption[] openOptions = PathUtils.a;
        // New long counters on each call keep one delete's counts out of the next; the returned
        // PathCounters hold the file, directory and byte counts of this walk alone.
        Counters.PathCounters counters = Counters.longPathCounters();
        // An empty skip list means no file name is spared from deletion.
        String[] skip = new String[0];
        DeleteOption[] deleteOptions = this.deleteOptions;
        // An IOException raised during the walk propagates to the caller, and files removed before
        // it stay removed.
        return PathUtils.visitFileTree(new DeletingPathVisitor(counters, linkOptions, deleteOptions, skip), directory).getPathCounters();
    }

    @Override // org.apache.commons.io.function.IOFunction
    public final Function asFunction() {
        return new IoFunctionAdapter(this, 0);
    }

    @Override // org.apache.commons.io.function.IOFunction
    public final IOFunction compose(Function function) {
        return IoFunctionDefaults.composeFunction(this, function);
    }

    @Override // org.apache.commons.io.function.IOFunction
    public final IOConsumer andThen(IOConsumer iOConsumer) {
        return IoFunctionDefaults.andThenIoConsumer(this, iOConsumer);
    }

    @Override // org.apache.commons.io.function.IOFunction
    public final IOFunction compose(IOFunction iOFunction) {
        return IoFunctionDefaults.composeIoFunction(this, iOFunction);
    }

    @Override // org.apache.commons.io.function.IOFunction
    public final IOFunction andThen(Function function) {
        return IoFunctionDefaults.andThenFunction(this, function);
    }

    @Override // org.apache.commons.io.function.IOFunction
    public final IOSupplier compose(Supplier supplier) {
        return IoFunctionDefaults.composeSupplier(this, supplier);
    }

    @Override // org.apache.commons.io.function.IOFunction
    public final IOFunction andThen(IOFunction iOFunction) {
        return IoFunctionDefaults.andThenIoFunction(this, iOFunction);
    }

    @Override // org.apache.commons.io.function.IOFunction
    public final IOSupplier compose(IOSupplier iOSupplier) {
        return IoFunctionDefaults.composeIoSupplier(this, iOSupplier);
    }
}
