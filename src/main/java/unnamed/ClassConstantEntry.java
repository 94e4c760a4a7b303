/*
 * Plain mutable holder for class-file header data: the this and super class constants, source file
 * name, access flags, constant count and version numbers.
 */
package unnamed;

import org.apache.commons.compress.harmony.unpack200.bytecode.CPClass;
import org.apache.commons.compress.harmony.unpack200.bytecode.CPUTF8;

public final class ClassConstantEntry {
    public CPClass thisClass;
    public CPClass superClass;
    public CPUTF8 sourceFile;
    public int accessFlags;
    public int constantCount;
    public int majorVersion;
    public int minorVersion;
}
