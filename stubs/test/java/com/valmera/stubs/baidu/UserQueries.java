/*
 * Part of the netdisk API replacement (see NetdiskApi): the account calls. quota (the capacity of the netdisk and
 * the bytes its files take) and the user info (nas?method=uinfo): the netdisk's one user is named after the
 * folder, and its user key (uk) is derived from the folder's path.
 */
package com.valmera.stubs.baidu;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

final class UserQueries {
    /** The space of the netdisk: 2 TiB, the free space of a new account. */
    static final long CAPACITY = 2L << 40;

    private UserQueries() {
    }

    static void addTo(NetdiskApi api) {
        api.add(NetdiskApi.PAN, "/api/quota", null, UserQueries::quota);
        api.add(NetdiskApi.PAN, "/rest/2.0/xpan/nas", "uinfo", UserQueries::userInfo);
    }

    private static void quota(NetdiskApi.Call call) throws IOException {
        long used = call.api.folder.usedBytes();
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("total", CAPACITY);
        answer.put("used", used);
        answer.put("free", Math.max(0, CAPACITY - used));
        answer.put("expire", false);
        call.ok(answer);
    }

    private static void userInfo(NetdiskApi.Call call) throws IOException {
        String name = call.api.folder.name();
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("baidu_name", name);
        answer.put("netdisk_name", name);
        answer.put("avatar_url", "");
        answer.put("vip_type", 0);
        answer.put("uk", call.api.folder.userKey());
        call.ok(answer);
    }
}
