/*
 * Empty marker interface; GifCamera is one type that implements it.
 */
package com.navercorp.fennonia.gallerypicker.ui.model;

public interface GalleryEntry {
}
