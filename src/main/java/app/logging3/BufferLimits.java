/*
 * Holds one shared buffer size constant, 4096.
 */
package app.logging3;

public final class BufferLimits {
    public static final int bufferSize = 4096;
}
