/*
 * Header map for a NanoHTTPD Response. Each put stores the header in this map under the name as
 * given and in the response's lowercase map.
 */
package unnamed;

import java.util.HashMap;

import org.nanohttpd.protocols.http.response.Response;

public final class ResponseHeaders extends HashMap {
    public final Response response;

    public ResponseHeaders(Response response) {
        this.response = response;
    }

    @Override
    public final Object put(Object key, Object value) {
        // Keys and values must be Strings; any other type fails these casts.
        String name = (String) key;
        String headerValue = (String) value;
        // Mirror every header into the lower-case lookup map.
        this.response.lowerCaseHeader.put(name == null ? name : name.toLowerCase(), headerValue);
        // Returns the previous value stored under the name as given, not the value from the
        // lowercase entry.
        return (String) super.put(name, headerValue);
    }
}
