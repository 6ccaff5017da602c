package com.linecorp.planetkit;

/**
 * Single accessor for the NativeInstance backing an object.
 */
public interface NativeInstanceProvider {
    com.linecorp.planetkit.NativeInstance getNativeInstance();
}
