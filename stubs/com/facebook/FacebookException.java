/*
 * Stand-in for the Facebook Login SDK (a sign-in host that is not available here): a sign-in error.
 */
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
