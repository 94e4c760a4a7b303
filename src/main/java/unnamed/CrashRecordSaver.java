/*
 * Runnable that carries out one of two storage tasks on the manager it is given, chosen by mode.
 * Mode 0 builds or updates a record of type 1004 that carries value, merges it into the stored
 * list for that type and writes the list back, logging and swallowing any exception. Every other
 * mode inverts a stored boolean whose key joins value and a manager string with an underscore.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.bugly.proguard.aa;
import com.tencent.bugly.proguard.al;
import com.tencent.bugly.proguard.t;
import com.tencent.bugly.proguard.u;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class CrashRecordSaver implements Runnable {
    /**
     * 0 selects the record merge; any other number selects the boolean toggle.
     */
    public final int mode;
    public final u recordManager;
    /**
     * Becomes the record's d field in mode 0 and the key prefix in other modes.
     */
    public final int value;

    public CrashRecordSaver(u recordManager, int value, int mode) {
        this.mode = mode;
        this.recordManager = recordManager;
        this.value = value;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        int value = this.value;
        u manager = this.recordManager;
        switch (mode) {
            case 0:
                // Stores or updates the crash record of type 1004 for the current key
                try {
                    // With an empty string from u.a(manager) nothing is stored and the task ends
                    // quietly.
                    if (!TextUtils.isEmpty(u.a(manager))) {
                        Integer recordType = Integer.valueOf(1004);
                        List records = u.a(manager, 1004);
                        // A missing stored list starts as an empty one, so the merge below always
                        // has a list.
                        if (records == null) {
                            records = new ArrayList();
                        }
                        // Creates the inner map for type 1004 on first use so the lookup below
                        // cannot hit null.
                        if (u.b(manager).get(recordType) == null) {
                            u.b(manager).put(recordType, new HashMap());
                        }
                        t record;
                        // A new record is stamped with type 1004, the current wall-clock time and
                        // value; an existing one only has d replaced.
                        if (((Map) u.b(manager).get(recordType)).get(u.a(manager)) == null) {
                            record = new t();
                            record.a = 1004L;
                            record.g = u.a;
                            record.b = u.a(manager);
                            record.f = aa.b().o;
                            record.e = aa.b().h;
                            record.c = System.currentTimeMillis();
                            record.d = value;
                            ((Map) u.b(manager).get(recordType)).put(u.a(manager), record);
                        } else {
                            record = (t) ((Map) u.b(manager).get(recordType)).get(u.a(manager));
                            record.d = value;
                        }
                        // Matches are collected and removed after the loop, because removing
                        // inside the iterator loop would throw ConcurrentModificationException.
                        List toRemove = new ArrayList();
                        boolean updated = false;
                        Iterator iterator = records.iterator();
                        while (iterator.hasNext()) {
                            t existing = (t) iterator.next();
                            // Every listed record for which u.a(existing, record) holds takes the
                            // new d, and the list counts as updated.
                            if (u.a(existing, record)) {
                                existing.d = record.d;
                                updated = true;
                            }
                            // Records for which u.b(existing, record) holds are marked for
                            // removal, whether or not they were updated just above.
                            if (u.b(existing, record)) {
                                toRemove.add(existing);
                            }
                        }
                        records.removeAll(toRemove);
                        // The record is appended only when no listed record matched, so an update
                        // doesn't add a duplicate.
                        if (!updated) {
                            records.add(record);
                        }
                        u.a(manager, 1004, records);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    al.e("saveCrashRecord failed");
                    return;
                }
            default:
                // Toggles the stored flag for this value
                boolean enabled = u.b(manager, value);
                // For value 5 and manager string "abc" the key is "5_abc"; commit writes the
                // inverted flag synchronously.
                u.c(manager).edit().putBoolean(value + "_" + u.a(manager), !enabled).commit();
                return;
        }
    }
}
