/*
 * Declares no members and serves only as a shared marker type.
 */
package com.navercorp.fennonia.gallerypicker.ui.model;

public interface MediaSource {
}
