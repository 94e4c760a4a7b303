/*
 * Callback that measures the milliseconds since startTime and passes the record list, the received
 * flag and string, that duration and a "realtime" or "cache" label to two static helpers.
 */
package unnamed;

import java.util.List;

public final class TimedCallback implements com.tencent.bugly.proguard.ah {
    public final List records;
    public final long startTime;
    public final boolean realtime;

    public TimedCallback(long j, List list, boolean z) {
        this.startTime = j;
        this.records = list;
        this.realtime = z;
    }

    @Override // com.tencent.bugly.proguard.ah
    public final void a(boolean z, String str) {
        // For example, a start of 1000 and a current time of 1250 give 250.
        long currentTimeMillis = System.currentTimeMillis() - this.startTime;
        String str2 = this.realtime ? "realtime" : "cache";
        List list = this.records;
        com.tencent.bugly.proguard.as.a(list, z, currentTimeMillis, str2, str);
        com.tencent.bugly.proguard.as.a(z, list);
    }
}
