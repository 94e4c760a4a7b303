/*
 * Holds an access token string and a long expiry value that Gson reads and writes under the JSON
 * keys "token" and "expires"; each toJson and fromJson call builds its own Gson instance.
 */
package com.valmera.evolvereader.ui.booksource.baidudisk;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class AccessToken {
    @SerializedName(value = "token")
    private String token;

    @SerializedName(value = "expires")
    private long expires;

    public AccessToken(String token, long expires) {
        this.token = token;
        this.expires = expires;
    }

    public AccessToken() {
    }

    public static AccessToken fromJson(String json) {
        return new Gson().fromJson(json, AccessToken.class);
    }

    public long getExpires() {
        return expires;
    }

    public String getToken() {
        return token;
    }

    /**
     * Expiry is judged only by the stored number: zero or any negative value counts as expired,
     * and the value is never compared with the current time.
     */
    public boolean isExpired() {
        return expires <= 0;
    }

    public void setExpires(long expires) {
        this.expires = expires;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    @Override
    public String toString() {
        return "AccessToken{token='" + this.token + "', expires='" + this.expires + "'}";
    }
}
