/*
 * Holds a protobuf-lite message with a string name and an optional Duration timeout. The static
 * parse methods and newBuilder all go through DEFAULT_INSTANCE, which the static initializer
 * creates and registers. The protobuf runtime reaches parsing and building through dynamicMethod.
 * The Builder edits its own copy through copyOnWrite before delegating to the message's setters.
 * Only the timeout tracks whether it was set, using bit 0 of bitField0_. The name has no presence
 * flag and reads as an empty string when unset.
 */
package app.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Duration;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class NamedTimeout extends GeneratedMessageLite<NamedTimeout, NamedTimeout.Builder> implements NamedTimeoutOrBuilder {
    /**
     * Bit 0 means timeout_ was set explicitly; no other bit is used, so the name carries no
     * presence.
     */
    private int bitField0_;
    public static final int NAME_FIELD_NUMBER = 1;
    private String name_ = "";
    public static final int TIMEOUT_FIELD_NUMBER = 2;
    /**
     * Null means unset; getTimeout hides this by returning the default Duration.
     */
    private Duration timeout_;
    private static final NamedTimeout DEFAULT_INSTANCE;
    /**
     * Created lazily in dynamicMethod under GET_PARSER with double-checked locking; volatile makes
     * a parser published by one thread fully visible to others.
     */
    private static volatile Parser<NamedTimeout> PARSER;

    public boolean hasTimeout() {
        return (this.bitField0_ & 1) != 0;
    }


    /**
     * Never returns null, so a zero Duration and an unset timeout look the same here; callers must
     * check hasTimeout to tell them apart.
     */
    public Duration getTimeout() {
        Duration timeout = this.timeout_;
        return timeout == null ? Duration.getDefaultInstance() : timeout;
    }

    public final void setTimeout(Duration timeout) {
        // getClass() throws NullPointerException on null before any field changes, so a failed
        // call leaves the message untouched.
        timeout.getClass();
        this.timeout_ = timeout;
        this.bitField0_ |= 1;
    }


    public final void clearTimeout() {
        this.timeout_ = null;
        // -2 is every bit except bit 0, so only the timeout presence flag is cleared.
        this.bitField0_ &= -2;
    }

    /**
     * With an existing non-default timeout, fields set in the argument overwrite the stored ones,
     * e.g. stored seconds=5 merged with nanos=100 gives seconds=5, nanos=100. Otherwise the
     * argument simply replaces the stored value.
     */
    public final void mergeTimeout(Duration timeout) {
        timeout.getClass();
        // This is a reference comparison: a stored value that is the shared default instance
        // counts as empty and is replaced, not merged.
        if (this.timeout_ != null && this.timeout_ != Duration.getDefaultInstance()) {
            this.timeout_ = Duration.newBuilder(this.timeout_).mergeFrom(timeout).buildPartial();
        } else {
            this.timeout_ = timeout;
        }

        // The flag is set even when the merged result equals the default Duration.
        this.bitField0_ |= 1;
    }


    public String getName() {
        return this.name_;
    }

    public ByteString getNameBytes() {
        // Re-encodes the string on every call instead of caching the bytes.
        return ByteString.copyFromUtf8(this.name_);
    }

    private void setName(String name) {
        name.getClass();
        this.name_ = name;
    }

    private void clearName() {
        // Resets to the default instance's name, which is the same as the unset state because the
        // name has no presence bit.
        this.name_ = getDefaultInstance().getName();
    }

    private void setNameBytes(ByteString bytes) {
        // Throws before name_ is assigned if the bytes are not valid UTF-8, so invalid input never
        // replaces the current name.
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.name_ = bytes.toStringUtf8();
    }


    public static NamedTimeout getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }


    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilderFrom(NamedTimeout namedTimeout) {
        // The returned builder starts with the given message's name and timeout; changes to the
        // builder do not alter that message.
        return (Builder) DEFAULT_INSTANCE.createBuilder(namedTimeout);
    }

    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages can be
     * read in turn from one stream.
     */
    public static NamedTimeout parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static NamedTimeout parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static NamedTimeout parseFrom(ByteString bytes) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static NamedTimeout parseFrom(ByteString bytes, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
    }

    public static NamedTimeout parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static NamedTimeout parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static NamedTimeout parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static NamedTimeout parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static NamedTimeout parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static NamedTimeout parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    public static NamedTimeout parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static NamedTimeout parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistry);
    }

    /**
     * Returns the same lazily created PARSER that dynamicMethod hands out under GET_PARSER.
     */
    public static Parser<NamedTimeout> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    static {
        // Must run before any parse or newBuilder call, since those use DEFAULT_INSTANCE;
        // registering it lets the runtime find the default by class.
        DEFAULT_INSTANCE = new NamedTimeout();
        GeneratedMessageLite.registerDefaultInstance(NamedTimeout.class, DEFAULT_INSTANCE);
    }


    @Override

    public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new NamedTimeout();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO: {
                // The runtime looks these fields up by name together with the descriptor string,
                // so renaming or reordering a field requires changing this array too.
                Object[] objects = {"bitField0_", "name_", "timeout_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<NamedTimeout> parser = PARSER;
                if (parser == null) {
                    synchronized (NamedTimeout.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED:
                // Reports 1, so every instance counts as initialized; the matching SET case below
                // stores nothing.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                // Any operation not listed above is rejected.
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Each mutator calls copyOnWrite before delegating, so a message already returned by build()
     * is not changed by later builder calls.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<NamedTimeout, Builder> implements NamedTimeoutOrBuilder {


        public boolean hasTimeout() {
            return this.instance.hasTimeout();
        }


        public Duration getTimeout() {
            return this.instance.getTimeout();
        }


        /**
         * The Duration is built immediately, so later edits to the passed builder do not reach
         * this message.
         */
        public Builder setTimeout(Duration.Builder builder) {
            copyOnWrite();
            this.instance.setTimeout(builder.build());
            return this;
        }


        public Builder setTimeout(Duration timeout) {
            copyOnWrite();
            this.instance.setTimeout(timeout);
            return this;
        }


        public Builder mergeTimeout(Duration timeout) {
            copyOnWrite();
            this.instance.mergeTimeout(timeout);
            return this;
        }

        public Builder clearTimeout() {
            copyOnWrite();
            this.instance.clearTimeout();
            return this;
        }


        public String getName() {
            return this.instance.getName();
        }

        public ByteString getNameBytes() {
            return this.instance.getNameBytes();
        }

        public Builder setName(String str) {
            copyOnWrite();
            this.instance.setName(str);
            return this;
        }

        public Builder clearName() {
            copyOnWrite();
            this.instance.clearName();
            return this;
        }

        public Builder setNameBytes(ByteString bytes) {
            copyOnWrite();
            this.instance.setNameBytes(bytes);
            return this;
        }

        public Builder() {
            // Starts on the shared default instance; the first mutator's copyOnWrite replaces it
            // with a private mutable copy.
            super(NamedTimeout.getDefaultInstance());
        }
    }
}
