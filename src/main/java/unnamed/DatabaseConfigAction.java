/*
 * Acts as a one-argument function whose behaviour is picked by mode. Modes 0 to 2 apply the stored
 * value to a SupportSQLiteDatabase, and every other mode throws an IndexOutOfBoundsException
 * naming the stored index.
 */
package unnamed;

import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DatabaseConfigAction implements Function1 {

    public final int mode;

    public final int value;

    /**
     * The order is value first, then mode, which is the reverse of the field order.
     */
    public DatabaseConfigAction(int value, int mode) {
        this.mode = mode;
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                ((SupportSQLiteDatabase) obj).setMaxSqlCacheSize(this.value);
                return Unit.INSTANCE;
            case 1:
                ((SupportSQLiteDatabase) obj).setVersion(this.value);
                return Unit.INSTANCE;
            case 2:
                // Mode 2 returns whether the database needs upgrading to the stored version, boxed
                // as a Boolean. Modes 0 and 1 return Unit.
                return Boolean.valueOf(((SupportSQLiteDatabase) obj).needUpgrade(this.value));
            case 3:
                Integer num = (Integer) obj;
                num.intValue();
                throw new IndexOutOfBoundsException("Collection doesn't contain element at index " + this.value + '.');
            default:
                Integer index = (Integer) obj;
                index.intValue();
                throw new IndexOutOfBoundsException("Sequence doesn't contain element at index " + this.value + '.');
        }
    }
}
