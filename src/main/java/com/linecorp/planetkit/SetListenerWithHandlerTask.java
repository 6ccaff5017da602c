package com.linecorp.planetkit;

/**
 * A provider that releases its native object itself: NativeInstanceFactory does not register
 * its instances for release.
 */
public interface SetListenerWithHandlerTask extends NativeInstanceProvider {
}
