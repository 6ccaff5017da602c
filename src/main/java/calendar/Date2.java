/*
 * Holds a date as three plain int fields, year, month and day, in a protobuf-lite message, where
 * each field defaults to 0 and its clear method resets it to 0. Every static parse method passes
 * the shared DEFAULT_INSTANCE to GeneratedMessageLite. The runtime then calls back into
 * dynamicMethod to create instances, builders, the parser and the message layout. Builder wraps an
 * instance and calls copyOnWrite before each change, so edits land on its own copy. The static
 * initializer must finish before any parse or builder call, since all of them read
 * DEFAULT_INSTANCE.
 */
package calendar;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Date2 extends
    GeneratedMessageLite<Date2, Date2.Builder> implements
    DateOrBuilder {
  public Date2() {
  }

  /**
   * Tag written on the wire for year; changing it makes data that is already encoded decode into
   * the wrong field.
   */
  public static final int YEAR_FIELD_NUMBER = 1;
  /**
   * An int starts at 0, so an unset year and year 0 read back the same.
   */
  private int year_;

  public int getYear() {
    return year_;
  }

  /**
   * Writes the field in place. Builder calls this only after copyOnWrite, so the instance it
   * changes is its own.
   */
  public final void setYear(int value) {
    year_ = value;
  }

  public final void clearYear() {
    year_ = 0;
  }

  public static final int MONTH_FIELD_NUMBER = 2;
  private int month_;

  public int getMonth() {
    return month_;
  }

  public final void setMonth(int value) {
    month_ = value;
  }

  public final void clearMonth() {
    month_ = 0;
  }

  public static final int DAY_FIELD_NUMBER = 3;
  private int day_;

  public int getDay() {
    return day_;
  }

  public final void setDay(int value) {
    day_ = value;
  }

  public final void clearDay() {
    day_ = 0;
  }

  /**
   * Each parseFrom overload hands DEFAULT_INSTANCE to GeneratedMessageLite as the prototype and
   * throws InvalidProtocolBufferException on malformed bytes.
   */
  public static Date2 parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Date2 parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Date2 parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Date2 parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Date2 parseFrom(
      byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Date2 parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Date2 parseFrom(
      InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static Date2 parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  /**
   * Reads a varint length prefix and then exactly that many bytes, so several messages can be read
   * from one stream in turn. Returns null if the stream is already at its end.
   */
  public static Date2 parseDelimitedFrom(
      InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Date2 parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Date2 parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static Date2 parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  /**
   * The new builder starts from the default, so all three fields read 0 until set.
   */
  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  /**
   * The builder starts with the prototype's year, month and day.
   */
  public static Builder newBuilder(Date2 prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static Date2 getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Mutable front for Date2; getters read the wrapped instance directly, setters return this for
   * chaining.
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
          Date2, Builder> implements
      DateOrBuilder {
    /**
     * Begins by wrapping the shared default; the first copyOnWrite swaps in a private copy, so the
     * default itself is never changed.
     */
    public Builder() {
      super(DEFAULT_INSTANCE);
    }


    @Override
    public int getYear() {
      return instance.getYear();
    }
    public Builder setYear(int value) {
      // Must come before the write, or the change could land on an instance already shared
      // elsewhere.
      copyOnWrite();
      instance.setYear(value);
      return this;
    }
    public Builder clearYear() {
      copyOnWrite();
      instance.clearYear();
      return this;
    }

    @Override
    public int getMonth() {
      return instance.getMonth();
    }
    public Builder setMonth(int value) {
      copyOnWrite();
      instance.setMonth(value);
      return this;
    }
    public Builder clearMonth() {
      copyOnWrite();
      instance.clearMonth();
      return this;
    }

    @Override
    public int getDay() {
      return instance.getDay();
    }
    public Builder setDay(int value) {
      copyOnWrite();
      instance.setDay(value);
      return this;
    }
    public Builder clearDay() {
      copyOnWrite();
      instance.clearDay();
      return this;
    }

  }
  /**
   * Hook the lite runtime uses for construction, parsing and layout; any method not listed falls
   * through to UnsupportedOperationException.
   */
  @Override
  public final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Date2();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          // These strings must match the private field names exactly, because the runtime finds
          // the fields by these names.
          Object[] objects = new Object[] {
            "year_",
            "month_",
            "day_",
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
        // Double-checked locking on the volatile PARSER. If two threads both see null, only the
        // first to enter the lock builds a parser; the second re-reads PARSER inside the lock and
        // reuses it.
        Parser<Date2> parser = PARSER;
        if (parser == null) {
          synchronized (Date2.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new GeneratedMessageLite.DefaultInstanceBasedParser<
                      Date2>(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        // The value 1 reports the message as initialized. Nothing is memoized, so the SET case
        // just returns null.
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
    }
    throw new UnsupportedOperationException();
  }


  /**
   * Registering the default instance lets the runtime find it by class. This is why it happens in
   * the static initializer, before any parse.
   */
  private static final Date2 DEFAULT_INSTANCE;
  static {
    Date2 defaultInstance = new Date2();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      Date2.class, defaultInstance);
  }

  /**
   * Same object as getDefaultInstance.
   */
  public static Date2 defaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<Date2> PARSER;

  /**
   * Goes through getParserForType, which lands in the GET_PARSER case and so creates PARSER
   * lazily.
   */
  public static Parser<Date2> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
