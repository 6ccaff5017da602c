/*
 * Final UriDataSource subclass that passes null to its superclass constructor.
 */
package com.linecorp.planetkit;

public final class NullBaseSubclassA extends com.linecorp.planetkit.UriDataSource {
    protected NullBaseSubclassA() {
        super(null);
    }
}
