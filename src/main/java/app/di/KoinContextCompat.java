/*
 * Holds only a deprecated register method that does nothing when called.
 */
package app.di;

public final class KoinContextCompat {

    @kotlin.Deprecated(message = "KoinContextHandler is deprecated. Now use GlobalContext")
    public static void register() { /* Do Nothing */ }

}
