/*
 * Runnable that, when r.a(reporter) returns true, passes the user info to the r.a helpers and, if
 * upload is set, calls reporter.b(). Any throwable is caught inside run, so none escapes to the
 * running thread.
 */
package unnamed;

import com.tencent.bugly.crashreport.biz.UserInfoBean;
import com.tencent.bugly.proguard.al;
import com.tencent.bugly.proguard.r;

public final class UserInfoRecordTask implements Runnable {
    public final r reporter;
    public final UserInfoBean userInfo;
    public final boolean upload;

    public UserInfoRecordTask(r reporter, UserInfoBean userInfoBean, boolean upload) {
        this.reporter = reporter;
        this.userInfo = userInfoBean;
        this.upload = upload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        r reporter = this.reporter;
        if (r.a(reporter)) {
            UserInfoBean userInfoBean = this.userInfo;
            try {
                // A null bean skips the record step, but the upload call below still runs when
                // upload is true.
                if (userInfoBean != null) {
                    r.a(userInfoBean);
                    al.c("[UserInfo] Record user info.");
                    r.a(reporter, userInfoBean, false);
                }
                if (this.upload) {
                    reporter.b();
                }
            } catch (Throwable th) {
                // When al.a(th) returns true the throwable is dropped silently; otherwise its
                // stack trace is printed.
                if (al.a(th)) {
                    return;
                }
                th.printStackTrace();
            }
        }
    }
}
