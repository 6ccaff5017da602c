/*
 * Wraps one string field, name, in a protobuf-lite message that is read-only to callers, with a
 * nested Builder for edits and static methods that decode it from byte arrays, ByteString,
 * ByteBuffer and streams. Both newBuilder methods and every parse method use DEFAULT_INSTANCE,
 * which the static initializer builds and registers with GeneratedMessageLite. dynamicMethod
 * answers the runtime's requests for new instances, builders, the field list and a single parser
 * made on first demand. The private setters are called only from Builder, after copyOnWrite has
 * given it its own instance.
 */
package app.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class NameResponse extends
        GeneratedMessageLite<NameResponse, NameResponse.Builder> implements
        app.proto.NameResponseOrBuilder {
    /**
     * Sets name_ to the empty string so it is never null on a new or default instance; clearName
     * falls back to this value.
     */
    public NameResponse() {
        name_ = "";
    }

    /**
     * Wire tag number of the name field.
     */
    public static final int NAME_FIELD_NUMBER = 1;
    private java.lang.String name_;

    @Override
    public java.lang.String getName() {
        return name_;
    }

    @Override
    public ByteString getNameBytes() {
        // Encodes name_ into a fresh ByteString on each call; "héllo" becomes 6 bytes, as é takes
        // two.
        return ByteString.copyFromUtf8(name_);
    }

    private void setName(String value) {
        // Throws NullPointerException for null before name_ is changed.
        value.getClass();
        name_ = value;
    }

    private void clearName() {

        // Resets to the default instance's name, which the constructor made the empty string.
        name_ = getDefaultInstance().getName();
    }

    private void setNameBytes(ByteString value) {
        // Throws on invalid UTF-8 before the assignment, so a rejected call keeps the previous
        // name.
        AbstractMessageLite.checkByteStringIsUtf8(value);

        name_ = value.toStringUtf8();
    }

    /**
     * Every parse overload delegates to the GeneratedMessageLite helper with DEFAULT_INSTANCE as
     * the type; malformed bytes raise InvalidProtocolBufferException.
     */
    public static NameResponse parseFrom(InputStream input) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static NameResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static NameResponse parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static NameResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static NameResponse parseFrom(CodedInputStream input) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static NameResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length and then just that many bytes, so messages can be read one after
     * another from one stream; returns null when no bytes are left.
     */
    public static NameResponse parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static NameResponse parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static NameResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static NameResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static NameResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static NameResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * The new builder starts from DEFAULT_INSTANCE, with an empty name.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * The builder copies prototype's name at the start; edits to the builder do not change
     * prototype.
     */
    public static Builder newBuilder(app.proto.NameResponse prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Entry point the protobuf-lite runtime uses for per-type operations; none of the cases reads
     * arg0 or arg1.
     */
    @Override
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new NameResponse();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "name_",
                };
                String info = "";
                return newMessageInfo(
                        DEFAULT_INSTANCE,
                        info,
                        objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<app.proto.NameResponse> parser = PARSER;
                // Checked once without the lock for speed after the first call, and again inside
                // it so concurrent first callers end up with the same parser.
                if (parser == null) {
                    synchronized (app.proto.NameResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER = parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                // Reports the message as always initialized, so the set request has nothing to
                // keep.
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        // Thrown for any MethodToInvoke value without a case above.
        throw new UnsupportedOperationException();
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    app.proto.NameResponse, Builder> implements
            app.proto.NameResponseOrBuilder {
        // Construct using app.proto.NameResponse.newBuilder()
        public Builder() {
            // Begins pointing at DEFAULT_INSTANCE; copyOnWrite replaces it with a private copy
            // before the first change.
            super(DEFAULT_INSTANCE);
        }


        @Override
        public java.lang.String getName() {
            return instance.getName();
        }

        @Override
        public ByteString getNameBytes() {
            return instance.getNameBytes();
        }

        public Builder setName(String value) {
            // Called ahead of the private setter so DEFAULT_INSTANCE and any message already built
            // from this builder are left untouched.
            copyOnWrite();
            ((app.proto.NameResponse) this.instance).setName(value);
            return this;
        }

        public Builder clearName() {
            copyOnWrite();
            ((NameResponse) this.instance).clearName();
            return this;
        }

        public Builder setNameBytes(ByteString value) {
            copyOnWrite();
            ((NameResponse) this.instance).setNameBytes(value);
            return this;
        }
    }

    private static final app.proto.NameResponse DEFAULT_INSTANCE;
    /**
     * Made by the GET_PARSER case the first time it is asked for and shared afterwards; volatile
     * so the unlocked read sees a complete parser.
     */
    static private volatile Parser<app.proto.NameResponse> PARSER;

    public static app.proto.NameResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        app.proto.NameResponse defaultInstance = new app.proto.NameResponse();
        DEFAULT_INSTANCE = defaultInstance;
        // Registers the default with the runtime by class during class initialization, so it
        // exists before any parse or builder call uses it.
        GeneratedMessageLite.registerDefaultInstance(
                app.proto.NameResponse.class, defaultInstance);
    }

    public static Parser<app.proto.NameResponse> parser() {
        // Returns the single parser held in PARSER, obtained through getParserForType and
        // GET_PARSER.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
