/*
 * EglException is an unchecked EGL error whose message is EglUtils' text for the error code or a
 * given string.
 */
package com.navercorp.vtech.opengl;

public class EglException extends RuntimeException {

    public EglException(final int error) {
        super(EglUtils.getEglErrorString(error));
    }

    public EglException(final int error, final String message) {
        super(message);
    }
}
