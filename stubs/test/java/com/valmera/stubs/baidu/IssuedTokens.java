/*
 * Part of the stand-ins for Baidu's sign-in and netdisk API: the access tokens that the sign-in stand-in
 * (BaiduSignIn) has granted in this JVM. The netdisk API replacement (NetdiskApi) accepts only these. A token can
 * be withdrawn, as the real service does when a token expires or the user takes back the app's access.
 */
package com.valmera.stubs.baidu;

import java.security.SecureRandom;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class IssuedTokens {
    private static final Set<String> TOKENS = ConcurrentHashMap.newKeySet();
    private static final SecureRandom RANDOM = new SecureRandom();

    private IssuedTokens() {
    }

    /** A fresh token, valid from now on. */
    static String issue() {
        StringBuilder token = new StringBuilder("121.");
        for (int i = 0; i < 32; i++) {
            token.append(Character.forDigit(RANDOM.nextInt(16), 16));
        }
        TOKENS.add(token.toString());
        return token.toString();
    }

    static boolean isValid(String token) {
        return token != null && TOKENS.contains(token);
    }

    /** Withdraws every token granted so far. */
    public static void withdrawAll() {
        TOKENS.clear();
    }
}
