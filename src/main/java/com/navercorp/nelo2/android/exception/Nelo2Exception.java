package com.navercorp.nelo2.android.exception;

/**
 * A legacy NELO setting or event that cannot be used (invalid server, key, project information...).
 */
public class Nelo2Exception extends Exception {

    public Nelo2Exception(String message) {
        super(message);
    }

    public Nelo2Exception(String title, String message) {
        super(title + message);
    }
}
