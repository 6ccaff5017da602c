/*
 * A subtype of Provider that adds no members, so implementations supply only Provider's methods.
 */
package app.provider;

import app.annotations2.Provider;

public interface ScopedProvider<T> extends Provider<T> {
}
