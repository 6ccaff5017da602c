/*
 * Callback interface with one method, onComplete, that takes no arguments and returns nothing.
 */
package com.linecorp.planetkit;

public interface CompletionListener {

    void onComplete();
}
