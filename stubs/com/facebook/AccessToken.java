/*
 * Stand-in for the Facebook Login SDK (a sign-in host that is not available here): the token a
 * sign-in gave, with the Facebook user it belongs to.
 */
package com.facebook;

public class AccessToken {
    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
