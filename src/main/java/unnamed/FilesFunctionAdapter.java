/*
 * Exposes java.nio.file.Files calls as IOFunction, IOTriFunction and IOQuadFunction, with kind
 * choosing the Files method for each arity. Every apply casts its Object arguments to that
 * method's parameter types and returns the result as Object. Each arity has listed kinds plus a
 * default branch, so a kind not listed for the arity in use falls to that default. For example,
 * kind 5 passed to the three-argument apply runs Files.copy(Path, Path, CopyOption[]), not
 * readAllBytes. The andThen and compose methods hand this object to IoFunctions helpers.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.file.CopyOption;
import java.nio.file.FileVisitOption;
import java.nio.file.FileVisitor;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.OpenOption;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;
import java.util.Set;
import java.util.function.BiPredicate;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.function.IOFunction;
import org.apache.commons.io.function.IOQuadFunction;
import org.apache.commons.io.function.IOSupplier;
import org.apache.commons.io.function.IOTriFunction;

/**
 * Adapter exposing {@link Files} methods as IO function shapes.
 * <p>
 * The kind selects which {@link Files} method a given arity delegates to.
 * </p>
 */
public final class FilesFunctionAdapter implements IOTriFunction, IOFunction, IOQuadFunction {

    /**
     * One-argument kinds: 3, 5, 9, 13, 15, 17, 19, 22, 24, 27; three-argument: 0, 1, 2, 4, 6, 7,
     * 8, 10, 11, 20, 21, 23; four-argument: 12, 14, 16, 18. Any other value reaches each arity's
     * default.
     */
    public final int kind;

    public FilesFunctionAdapter(final int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object object, Object object2, Object object3, Object object4) throws IOException {
        // Arguments are cast without checks, so a wrong type throws ClassCastException, and a null
        // where an int is needed throws NullPointerException on unboxing.
        switch (this.kind) {
            case 12: {
                return Files.find((Path)object, (Integer)object2, (BiPredicate)object3, (FileVisitOption[])object4);
            }
            case 14: {
                return Files.setAttribute((Path)object, (String)object2, (Object)object3, (LinkOption[])object4);
            }
            case 16: {
                // Writes each element of the Iterable as one line, encoded with the given charset.
                return Files.write((Path)object, (Iterable)object2, (Charset)object3, (OpenOption[])object4);
            }
            case 18: {
                return Files.createTempFile((Path)object, (String)object2, (String)object3, (FileAttribute[])object4);
            }
            default: {
                // Any kind other than 12, 14, 16 or 18 walks the file tree; object3 is the maximum
                // depth and must be a non-null Integer.
                return Files.walkFileTree((Path)object, (Set)object2, (int)(Integer)object3, (FileVisitor)object4);
            }
        }
    }

    @Override
    public Object apply(Object object, Object object2, Object object3) throws IOException {
        // Kinds not listed below, for example 3 or 25, copy one path to another through the
        // default branch.
        switch (this.kind) {
            case 0: {
                return Files.createTempDirectory((Path)object, (String)object2, (FileAttribute[])object3);
            }
            case 1: {
                return Files.copy((InputStream)object, (Path)object2, (CopyOption[])object3);
            }
            case 2: {
                return Files.write((Path)object, (byte[])object2, (OpenOption[])object3);
            }
            case 4: {
                return Files.walk((Path)object, (int)(Integer)object2, (FileVisitOption[])object3);
            }
            case 6: {
                return Files.getAttribute((Path)object, (String)object2, (LinkOption[])object3);
            }
            case 7: {
                return Files.move((Path)object, (Path)object2, (CopyOption[])object3);
            }
            case 8: {
                return Files.readAttributes((Path)object, (Class)object2, (LinkOption[])object3);
            }
            case 10: {
                return Files.createTempFile((String)object, (String)object2, (FileAttribute[])object3);
            }
            case 11: {
                return Files.newBufferedWriter((Path)object, (Charset)object2, (OpenOption[])object3);
            }
            case 20: {
                return Files.write((Path)object, (Iterable)object2, (OpenOption[])object3);
            }
            case 21: {
                return Files.newByteChannel((Path)object, (Set)object2, (FileAttribute[])object3);
            }
            case 23: {
                return Files.createSymbolicLink((Path)object, (Path)object2, (FileAttribute[])object3);
            }
            default: {
                return Files.copy((Path)object, (Path)object2, (CopyOption[])object3);
            }
        }
    }

    @Override
    public Function asFunction() {
        // Every branch, listed or not, returns the same IoFunctionAdapter built from this with 0,
        // so kind has no effect on the result.
        switch (this.kind) {
            case 3: {
                return new IoFunctionAdapter(this, 0);
            }
            case 5: {
                return new IoFunctionAdapter(this, 0);
            }
            case 9: {
                return new IoFunctionAdapter(this, 0);
            }
            case 13: {
                return new IoFunctionAdapter(this, 0);
            }
            case 15: {
                return new IoFunctionAdapter(this, 0);
            }
            case 17: {
                return new IoFunctionAdapter(this, 0);
            }
            case 19: {
                return new IoFunctionAdapter(this, 0);
            }
            case 22: {
                return new IoFunctionAdapter(this, 0);
            }
            case 24: {
                return new IoFunctionAdapter(this, 0);
            }
            case 27: {
                return new IoFunctionAdapter(this, 0);
            }
        }
        return new IoFunctionAdapter(this, 0);
    }

    @Override
    public IOConsumer andThen(Consumer consumer) {
        // This and the other andThen and compose overloads do no work of their own; each passes
        // this adapter and its argument to an IoFunctions helper.
        return IoFunctions.andThenConsumer(this, consumer);
    }

    @Override
    public IOConsumer andThen(IOConsumer iOConsumer) {
        return IoFunctions.andThenIoConsumer(this, iOConsumer);
    }

    @Override
    public Object apply(Object object) throws IOException {
        switch (this.kind) {
            case 3: {
                return Files.list((Path)object);
            }
            case 5: {
                return Files.readAllBytes((Path)object);
            }
            case 9: {
                // Primitive results come back boxed: the size as Long, and isHidden and
                // deleteIfExists as Boolean.
                return Files.size((Path)object);
            }
            case 13: {
                return Files.newBufferedReader((Path)object);
            }
            case 15: {
                return Files.readSymbolicLink((Path)object);
            }
            case 17: {
                return Files.probeContentType((Path)object);
            }
            case 19: {
                return Files.readAllLines((Path)object);
            }
            case 22: {
                return Files.isHidden((Path)object);
            }
            case 24: {
                return Files.deleteIfExists((Path)object);
            }
            case 27: {
                return Files.lines((Path)object);
            }
        }
        // Any one-argument kind not listed opens a DirectoryStream for the path.
        return Files.newDirectoryStream((Path)object);
    }

    @Override
    public IOFunction andThen(Function function) {
        return IoFunctions.andThenFunction(this, function);
    }

    @Override
    public IOFunction andThenIoFunction(IOFunction iOFunction) {
        return IoFunctions.andThenIoFunction3(this, iOFunction);
    }

    @Override
    public IOQuadFunction andThen(IOFunction iOFunction) {
        return IoFunctions.andThenQuad(this, iOFunction);
    }

    @Override
    public IOTriFunction andThenTriFunction(IOFunction iOFunction) {
        return IoFunctions.andThenTri(this, iOFunction);
    }

    @Override
    public IOFunction compose(Function function) {
        return IoFunctions.composeFunction(this, function);
    }

    @Override
    public IOFunction compose(IOFunction iOFunction) {
        return IoFunctions.composeIoFunction(this, iOFunction);
    }

    @Override
    public IOSupplier compose(IOSupplier iOSupplier) {
        return IoFunctions.composeIoSupplier(this, iOSupplier);
    }

    @Override
    public IOSupplier compose(Supplier supplier) {
        return IoFunctions.composeSupplier(this, supplier);
    }
}
