/*
 * Abstract class with no members, so it cannot be instantiated directly.
 */
package com.linecorp.planetkit;

public abstract class PreviewFrame {
}
