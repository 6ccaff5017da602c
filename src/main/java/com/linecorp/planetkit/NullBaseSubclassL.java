/*
 * Final UriDataSource subclass whose constructor hands null to UriDataSource.
 */
package com.linecorp.planetkit;

public final class NullBaseSubclassL extends UriDataSource {
    protected NullBaseSubclassL() {
        super(null);
    }
}
