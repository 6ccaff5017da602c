/*
 * Stand-in for the LINE SDK (a sign-in host that is not available here): how a sign-in ended.
 */
package com.linecorp.linesdk;

public enum LineApiResponseCode {
    SUCCESS,
    CANCEL,
    AUTHENTICATION_AGENT_ERROR
}
