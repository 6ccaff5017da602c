/*
 * Immutable pairing of a native address with the Java class it belongs to; toString prints both
 * values for logging.
 */
package com.linecorp.planetkit;

public final class NativeInstance {
    public final long address;

    public final Class representClass;

    public NativeInstance(final long address, final Class representClass) {
        this.address = address;
        this.representClass = representClass;
    }

    @Override
    public String toString() {
        return "NativeInstance{" +
                "address=" + this.address +
                ", representClass=" + this.representClass +
                '}';
    }
}
