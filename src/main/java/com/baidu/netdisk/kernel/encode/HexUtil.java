/*
 * Turns byte arrays into hex text, two digits per byte, with an optional separator and a choice of
 * case. The shorter overloads all delegate to the three-argument method with an empty separator.
 */
package com.baidu.netdisk.kernel.encode;

import androidx.annotation.Keep;

@Keep
public class HexUtil {
    public static String toHexString(byte[] bytes, String separator, boolean bUpper) {
        // A null array gives an empty string, the same result as an empty array.
        if (bytes == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int j = bytes.length;
        int i = 0;
        while (i < j) {
            // Masking with 0xFF maps negative bytes to 0..255, so -1 becomes "ff". Single-digit
            // results get a leading zero, so 10 becomes "0a".
            int k = bytes[i] & 0xFF;
            String str = Integer.toHexString(k);
            if (bUpper) {
                str = str.toUpperCase();
            }
            if (str.length() == 1) {
                builder.append("0");
            }
            // The separator follows every byte, including the last, so {1,2} with ":" gives
            // "01:02:".
            builder.append(str).append(separator);
            i += 1;
        }
        return builder.toString();
    }

    public static String toHexString(byte[] bytes, boolean bUpper) {
        return toHexString(bytes, "", bUpper);
    }

    public static String toHexLowerCaseString(byte[] bytes) {
        return toHexString(bytes, false);
    }

    public static String toHexUpperCaseString(byte[] bytes) {
        return toHexString(bytes, true);
    }

}
