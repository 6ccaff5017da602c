/*
 * Declares an empty final class with no fields or methods.
 */
package com.navercorp.fennonia.gallerypicker.loader;

public final class PlaceholderB {
}
