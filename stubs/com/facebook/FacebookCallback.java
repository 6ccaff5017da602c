/*
 * Stand-in for the Facebook Login SDK (a sign-in host that is not available here): the callback
 * that hears a sign-in's outcome.
 */
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
