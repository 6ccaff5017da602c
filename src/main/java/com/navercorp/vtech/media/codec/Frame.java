/*
 * A decoded output unit that is AutoCloseable; subclasses supply the data, size, flags, format and
 * presentation time in microseconds. The flag constants are bits with the same values as
 * MediaCodec's buffer flags and combine as a mask, e.g. 5 is a key frame that ends the stream. One
 * shared EosFrame marks the end of the stream: its close and skip do nothing, while every data
 * accessor throws UnsupportedOperationException, so consumers must recognise it before reading.
 */
package com.navercorp.vtech.media.codec;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.ByteBuffer;

public abstract class Frame implements AutoCloseable {
    public static final int FLAG_CODEC_CONFIG = 2;
    public static final int FLAG_END_OF_STREAM = 4;
    public static final int FLAG_KEY_FRAME = 1;
    public static final int FLAG_PARTIAL_FRAME = 8;
    private static final Frame sEosFrame = new EosFrame();

    public static Frame eosFrame() {
        return sEosFrame;
    }

    public abstract void close();

    public abstract ByteBuffer getData();

    public abstract int getDataSize();

    public abstract int getFlags();

    public abstract FrameInfo getFrameInfo();

    public abstract long getPtsUs();

    public abstract void skip();

    public String toString() {
        // This calls every accessor, which is why EosFrame overrides toString instead of
        // inheriting this one.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Frame(");
        stringBuilder.append("Info=");
        stringBuilder.append(getFrameInfo());
        stringBuilder.append(", ");
        stringBuilder.append("ptsUs=");
        stringBuilder.append(getPtsUs());
        stringBuilder.append(", ");
        stringBuilder.append("flags=");
        stringBuilder.append(getFlags());
        stringBuilder.append(", ");
        stringBuilder.append("size=");
        stringBuilder.append(getDataSize());
        stringBuilder.append(")");
        return stringBuilder.toString();
    }

    public static final class EosFrame extends Frame {
        private EosFrame() {
        }

        @Override
        public void close() {
        }

        @Override
        public ByteBuffer getData() {
            throw new UnsupportedOperationException("EosFrame.getData() is called");
        }

        @Override
        public int getDataSize() {
            throw new UnsupportedOperationException("EosFrame.getDataSize() is called");
        }

        @Override
        public int getFlags() {
            throw new UnsupportedOperationException("EosFrame.getFlags() is called");
        }

        @Override
        public FrameInfo getFrameInfo() {
            throw new UnsupportedOperationException("EosFrame.getFrameInfo() is called");
        }

        @Override
        public long getPtsUs() {
            throw new UnsupportedOperationException("EosFrame.getPtsUs() is called");
        }

        @Override
        public void skip() {
        }

        public String toString() {
            return "EosFrame";
        }

    }

    /**
     * Source retention means the annotation is discarded at compile time and is never visible
     * through reflection.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface BufferFlag {
    }
}
