/*
 * Turns a server error response into a numeric code. readErrorMessage gathers a stream's text, and
 * parseErrorCode reads the code from that JSON, falling back to -20027 whenever no code can be
 * read.
 */
package com.baidu.netdisk.upload.transmitter;

import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

public final class ErrorMessageHelper {
    public static int parseErrorCode(final String json) {
        int errno;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // When both keys are present, error_code wins over errno; for example {"errno":3}
            // yields 3.
            if (jsonObject.has("error_code")) {
                errno = jsonObject.getInt("error_code");
            } else if (jsonObject.has("errno")) {
                errno = jsonObject.getInt("errno");
            } else {
                errno = -20027;
            }
        } catch (Exception e) {
            // Invalid JSON, or a code that can't be read as an int, gets the same fallback as a
            // missing key.
            errno = -20027;
            NetDiskLog.e("ErrorMessageHelper", e.getMessage(), e);
        }
        return errno;
    }

    public static String readErrorMessage(final InputStream inputStream) throws IOException {
        if (inputStream == null) {
            NetDiskLog.e("ErrorMessageHelper", "readErrorMsg is = null");
            // A null stream yields an empty string rather than an exception.
            return "";
        }
        BufferedReader brReader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder stringBuilder = new StringBuilder();
        String templine;
        // readLine strips line breaks, so a multi-line body comes back joined into one line.
        while ((templine = brReader.readLine()) != null) {
            stringBuilder.append(templine);
        }
        return stringBuilder.toString();
    }
}
