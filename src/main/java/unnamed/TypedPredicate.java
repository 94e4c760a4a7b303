/*
 * Predicate whose test is chosen by kind: operand supplies the fixed side, and the tested value is
 * cast to the type that kind expects. Kinds cover class instance checks, array membership, byte
 * order marks, failable predicates, equality with file monitor objects, file filters, language
 * names, method parameter matching, thread and thread group predicates, wildcard file names and
 * zip extra field header IDs. Any kind outside 0 to 12 falls to the header ID check. A value of
 * the wrong type for a kind that casts it throws ClassCastException.
 */
package unnamed;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.function.Predicate;

import org.apache.commons.codec.language.bm.Languages;
import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipExtraField;
import org.apache.commons.compress.archivers.zip.ZipShort;
import org.apache.commons.io.ByteOrderMark;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.file.PathUtils;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.io.input.BOMInputStream;
import org.apache.commons.io.monitor.FileAlterationListener;
import org.apache.commons.io.monitor.FileAlterationObserver;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.ClassUtils;
import org.apache.commons.lang3.Functions;
import org.apache.commons.lang3.ThreadUtils;
import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailablePredicate;
import org.apache.commons.lang3.reflect.MethodUtils;

public final class TypedPredicate implements Predicate {
    public final int kind;
    public final Object operand;

    public TypedPredicate(int kind, Object operand) {
        this.kind = kind;
        this.operand = operand;
    }

    @Override
    public final boolean test(Object value) {
        switch (this.kind) {
            case 0:
                // isInstance is false for a null value, so null never passes kind 0.
                return ((Class<?>)this.operand).isInstance((Object)value);
            case 1:
                // ArrayUtils.contains compares with equals and also matches a null value against a
                // null element.
                return ArrayUtils.contains((Object[])this.operand, value);
            case 2:
                BOMInputStream stream = (BOMInputStream)this.operand;
                return ((ByteOrderMark) value).matches(stream.f);
            case 3:
                // Failable.test rethrows a checked exception from the predicate as an unchecked
                // one instead of returning false.
                return Failable.test((FailablePredicate)this.operand, value);
            case 4:
                // Uses the operand's equals, so a null value gives false under the Object.equals
                // contract.
                return ((FileAlterationObserver) this.operand).equals((FileAlterationObserver) value);
            case 5:
                return ((FileAlterationListener) this.operand).equals((FileAlterationListener) value);
            case 6:
                // The File overload of the filter is used, not its directory-and-name overload.
                return ((IOFileFilter) this.operand).accept((File) value);
            case 7:
                return Functions.test((Functions.FailablePredicate)this.operand, value);
            case 8:
                Languages.SomeLanguages languages = (Languages.SomeLanguages)this.operand;
                String language = (String) value;
                return languages.a.contains(language);
            case 9:
                Class<?>[] types = (Class[])this.operand;
                Method method = (Method) value;
                Comparator comparator = MethodUtils.a;
                Class<?>[] parameterTypes = method.getParameterTypes();
                // Each operand class must be assignable to the matching parameter and the counts
                // must be equal; with autoboxing, operand {int.class} matches m(Integer) and
                // m(long) but not m(int, int).
                return ClassUtils.isAssignable(types, parameterTypes, true);
            case 10:
                // Kind 10 tests thread groups and kind 11 tests threads, each with the operand's
                // own predicate.
                return ((ThreadUtils.ThreadGroupPredicate)this.operand).test((ThreadGroup)value);
            case 11:
                return ((ThreadUtils.ThreadPredicate)this.operand).test((Thread)value);
            case 12:
                Path path = (Path)this.operand;
                String wildcard = (String) value;
                // Here operand is the path and the tested value is the pattern; only the path's
                // last name element is matched case-sensitively, so report.txt matches *.txt but
                // not *.TXT.
                return FilenameUtils.wildcardMatch(PathUtils.getFileNameString(path), wildcard);
            default:
                // Matches a zip extra field whose header ID equals the operand by ZipShort value
                // equality.
                ZipShort headerId = (ZipShort)this.operand;
                ZipExtraField field = (ZipExtraField) value;
                ZipArchiveEntry[] entries = ZipArchiveEntry.x;
                return headerId.equals(field.getHeaderId());
        }
    }
}
