/*
 * Holds a signed-in account's profile and its session credentials. Every field is final and only
 * readable through getters, so an instance cannot change after it is built.
 */
package com.valmera.evolvereader.model;

public class User {
    private final String id;
    private final String email;
    private final String name;
    private final String avatar;
    private final String token;
    private final String refreshToken;
    /**
     * A boxed Long, so it can be null. The short constructor always leaves it null.
     */
    private final Long expiresAt;

    /**
     * Leaves avatar, refreshToken and expiresAt as null.
     */
    public User(String id, String email, String name, String token) {
        this(id, email, name, null, token, null, null);
    }

    public User(String id, String email, String name, String avatar, String token, String refreshToken, Long expiresAt) {
        this.id = id;
        this.email = email;
        this.name = name;
        this.avatar = avatar;
        this.token = token;
        this.refreshToken = refreshToken;
        this.expiresAt = expiresAt;
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getToken() {
        return token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public Long getExpiresAt() {
        return expiresAt;
    }
}
