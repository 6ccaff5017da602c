/*
 * GLException is an unchecked GL error whose message is GLUtils' text for the error code or a
 * given string.
 */
package com.navercorp.vtech.opengl;

public class GLException extends RuntimeException {

    public GLException(final int error) {
        super(GLUtils.getGlErrorString(error));
    }

    public GLException(final int error, final String message) {
        super(message);
    }
}
