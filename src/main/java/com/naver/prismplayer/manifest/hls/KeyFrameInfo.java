/*
 * Immutable value holding a key frame's timestamp, starting byte offset and size, with componentN
 * accessors, copy, equality and hashing over all three fields.
 */
package com.naver.prismplayer.manifest.hls;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class KeyFrameInfo {
    public final long timeStamp;
    public final long startByteOffset;
    public final long size;

    public KeyFrameInfo(long timeStamp, long startByteOffset, long size) {

        this.timeStamp = timeStamp;
        this.startByteOffset = startByteOffset;
        this.size = size;
    }

    /**
     * component1 to component3 return the fields in constructor order, which allows positional
     * destructuring.
     */
    public final long component1() {
        return this.timeStamp;
    }

    public final long component2() {
        return this.startByteOffset;
    }

    public final long component3() {
        return this.size;
    }

    @NotNull
    public final KeyFrameInfo copy(long timeStamp, long startByteOffset, long size) {
        return new KeyFrameInfo(timeStamp, startByteOffset, size);
    }

    /**
     * Each set bit in mask keeps the receiver's field instead of the passed value: 1 for
     * timeStamp, 2 for startByteOffset and 4 for size. Example: mask 5 keeps timeStamp and size
     * and takes only the new startByteOffset.
     */
    public static KeyFrameInfo copy$default(KeyFrameInfo info, long timeStamp, long startByteOffset, long size, int mask, Object marker) {
        if ((mask & 1) != 0) {
            timeStamp = info.timeStamp;
        }

        if ((mask & 2) != 0) {
            startByteOffset = info.startByteOffset;
        }

        if ((mask & 4) != 0) {
            size = info.size;
        }

        return info.copy(timeStamp, startByteOffset, size);
    }

    public final long getSize() {
        return this.size;
    }

    public final long getStartByteOffset() {
        return this.startByteOffset;
    }

    public final long getTimeStamp() {
        return this.timeStamp;
    }

    @NotNull
    public String toString() {
        return "KeyFrameInfo(timeStamp=" + this.timeStamp + ", startByteOffset=" + this.startByteOffset + ", size=" + this.size + ")";
    }

    /**
     * Combines the three Long hashes with multiplier 31 over the same fields equals compares, so
     * equal instances hash alike.
     */
    public int hashCode() {
        int result = Long.hashCode(this.timeStamp);
        result = result * 31 + Long.hashCode(this.startByteOffset);
        result = result * 31 + Long.hashCode(this.size);
        return result;
    }

    /**
     * Identity returns true at once; otherwise only another KeyFrameInfo with all three fields
     * equal matches.
     */
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof KeyFrameInfo) {
                KeyFrameInfo info = (KeyFrameInfo) other;
                if (this.timeStamp == info.timeStamp && this.startByteOffset == info.startByteOffset && this.size == info.size) {
                    return true;
                }

                return false;
            }

            return false;
        } else {
            return true;
        }
    }
}
