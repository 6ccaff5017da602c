/*
 * Stand-in for the Facebook Login SDK (a sign-in host that is not available here): where the
 * sign-in runs.
 */
package com.facebook.login;

public enum LoginBehavior {
    NATIVE_WITH_FALLBACK,
    WEB_VIEW_ONLY
}
