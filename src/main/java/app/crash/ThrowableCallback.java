/*
 * Single-method callback that receives a Throwable through onError.
 */
package app.crash;

public interface ThrowableCallback {
    void onError(final Throwable t);
}
