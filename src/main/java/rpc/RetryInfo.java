/*
 * Holds one optional Duration as a protobuf lite message. A presence bit, kept apart from the
 * stored reference, lets an explicitly set default value still count as set. Callers change values
 * through the nested Builder, whose mutators first call copyOnWrite and then delegate to the
 * message's own setters. The static parseFrom overloads pass DEFAULT_INSTANCE to the library as a
 * template, and dynamicMethod answers the library's requests for instances, builders, field layout
 * and the parser. Every one of these paths reads DEFAULT_INSTANCE, which is created and registered
 * once when the class loads.
 */
package rpc;

import com.google.protobuf.ByteString;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Duration;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class RetryInfo extends
        GeneratedMessageLite<RetryInfo, RetryInfo.Builder> implements
        RetryInfoOrBuilder {
    public RetryInfo() {
    }

    /**
     * Bit 0x00000001 records whether retryDelay_ was set; the other bits are unused here.
     */
    private int bitField0_;
    public static final int RETRY_DELAY_FIELD_NUMBER = 1;
    /**
     * Stays null until set, so readers must go through getRetryDelay rather than this field.
     */
    private Duration retryDelay_;

    /**
     * retry_delay = 1;
     *
     * @return Whether the retryDelay field is set.
     */
    @Override
    public boolean hasRetryDelay() {
        // Presence comes from the bit, not from the value: after
        // setRetryDelay(Duration.getDefaultInstance()) this returns true even though getRetryDelay
        // looks unset.
        return ((bitField0_ & 0x00000001) != 0);
    }

    /**
     * retry_delay = 1;
     *
     * @return The retryDelay.
     */
    @Override
    public Duration getRetryDelay() {
        // Never returns null; an unset field reads as the shared default Duration.
        return retryDelay_ == null ? Duration.getDefaultInstance() : retryDelay_;
    }

    /**
     * retry_delay = 1;
     *
     * @param value The retryDelay to set.
     */
    public final void setRetryDelay(Duration value) {
        // Dereferencing value throws NullPointerException on null before the field or bit is
        // touched, so a failed call leaves the message unchanged.
        value.getClass();
        retryDelay_ = value;
        // The bit is set for any non-null value, including the default instance.
        bitField0_ |= 0x00000001;
    }

    /**
     * retry_delay = 1;
     */
    public final void clearRetryDelay() {
        retryDelay_ = null;
        // Clearing both the reference and the bit returns the field to the exact state of a fresh
        // message.
        bitField0_ &= ~0x00000001;
    }

    /**
     * retry_delay = 1;
     * <p>
     * Merges into the current value unless it is unset or the default instance.
     */
    public final void mergeRetryDelay(Duration value) {
        value.getClass();
        // The identity check treats a stored default instance like an unset field, so the incoming
        // value is stored as is rather than merged.
        if (retryDelay_ != null &&
                retryDelay_ != Duration.getDefaultInstance()) {
            // Standard protobuf merging applies: non-default scalars in value overwrite, so
            // merging seconds=0,nanos=500 into seconds=5,nanos=0 yields seconds=5,nanos=500.
            retryDelay_ =
                    Duration.newBuilder(retryDelay_).mergeFrom(value).buildPartial();
        } else {
            retryDelay_ = value;
        }
        bitField0_ |= 0x00000001;
    }

    /**
     * Each parse overload delegates with DEFAULT_INSTANCE as the type template, and malformed
     * bytes raise InvalidProtocolBufferException.
     */
    public static RetryInfo parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static RetryInfo parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static RetryInfo parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static RetryInfo parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static RetryInfo parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static RetryInfo parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first, so several messages can be read one after another from
     * the same stream.
     */
    public static RetryInfo parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static RetryInfo parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static RetryInfo parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static RetryInfo parseFrom(
            com.google.protobuf.CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static RetryInfo parseFrom(ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static RetryInfo parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * New builders start from the default instance, so hasRetryDelay is false until a setter runs.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(RetryInfo prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Each mutator calls copyOnWrite before changing instance, so messages already built from this
     * builder keep their values.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    RetryInfo, Builder> implements
            RetryInfoOrBuilder {
        // Construct using rpc.RetryInfo.newBuilder()
        public Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>retry_delay = 1;</code>
         *
         * @return Whether the retryDelay field is set.
         */
        @Override
        public boolean hasRetryDelay() {
            return instance.hasRetryDelay();
        }

        /**
         * <code>retry_delay = 1;</code>
         *
         * @return The retryDelay.
         */
        @Override
        public Duration getRetryDelay() {
            return instance.getRetryDelay();
        }

        /**
         * <code>retry_delay = 1;</code>
         *
         * @param value The retryDelay to set.
         * @return This builder for chaining.
         */
        public Builder setRetryDelay(Duration value) {
            copyOnWrite();
            instance.setRetryDelay(value);
            return this;
        }

        /**
         * <code>retry_delay = 1;</code>
         */
        public Builder setRetryDelay(
                Duration.Builder builderForValue) {
            copyOnWrite();
            // The builder is built at call time; later changes to builderForValue do not reach
            // this message.
            instance.setRetryDelay(builderForValue.build());
            return this;
        }

        /**
         * <code>retry_delay = 1;</code>
         */
        public Builder mergeRetryDelay(Duration value) {
            copyOnWrite();
            // Merge rules are those of the message-level mergeRetryDelay, including the
            // default-instance case.
            instance.mergeRetryDelay(value);
            return this;
        }

        /**
         * <code>retry_delay = 1;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearRetryDelay() {
            copyOnWrite();
            instance.clearRetryDelay();
            return this;
        }
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        // The lite runtime calls this dispatcher instead of reflection; any request not listed
        // falls through to the exception.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new RetryInfo();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                // The field names must match the declared field names, because the runtime binds
                // to the fields by name.
                Object[] objects = new Object[]{
                        "bitField0_",
                        "retryDelay_",
                };
                String info =
                        "";
                return GeneratedMessageLite.newMessageInfo(
                        DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking: the volatile PARSER makes one racing thread's parser
                // visible to the others, and the second read inside the lock keeps a second parser
                // from being created.
                Parser<RetryInfo> parser = PARSER;
                if (parser == null) {
                    synchronized (RetryInfo.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER =
                                    parser =
                                            new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                // Reports the message as always initialized, so no required-field check runs
                // before build or after parse.
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                // The memoized flag is never stored; the argument is ignored.
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static final RetryInfo DEFAULT_INSTANCE;

    static {
        // Registering the instance lets the runtime find the default for this class without first
        // calling getDefaultInstance.
        RetryInfo defaultInstance = new RetryInfo();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(
                RetryInfo.class, defaultInstance);
    }

    public static RetryInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<RetryInfo> parser() {
        // Resolves through dynamicMethod GET_PARSER, so it returns the same lazily created parser.
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Null until the first GET_PARSER request.
     */
    private static volatile Parser<RetryInfo> PARSER;
}
