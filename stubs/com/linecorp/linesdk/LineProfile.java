/*
 * Stand-in for the LINE SDK (a sign-in host that is not available here): the signed-in LINE user.
 */
package com.linecorp.linesdk;

public class LineProfile {
    private final String userId;

    public LineProfile(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
