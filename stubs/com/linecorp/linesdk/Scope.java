/*
 * Stand-in for the LINE SDK (a sign-in host that is not available here): the permissions a sign-in asks for.
 */
package com.linecorp.linesdk;

public enum Scope {
    PROFILE,
    OPENID_CONNECT,
    EMAIL
}
