/*
 * Captures three strings and a mode so that a later run() can forward the strings, in the order
 * first, second, third, to one of two static calls on ao.
 */
package unnamed;

import com.tencent.bugly.proguard.ao;

public final class BuglyTaskRunnable implements Runnable {

    public final String second;
    public final String third;
    public final String first;
    public final int mode;

    public BuglyTaskRunnable(String first, String second, String third, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        // Mode 0 selects ao.b. Every other value, negatives included, selects ao.c.
        switch (mode) {
            case 0 -> ao.b(first, second, third);
            default -> ao.c(first, second, third);
        }
    }
}
