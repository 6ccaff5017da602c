package org.apache.thrift.nelo.protocol;

import java.nio.ByteBuffer;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TMap;
import org.apache.thrift.transport.TTransport;

import app.thrift.scheme.Scheme;
import app.thrift.scheme.StandardScheme;

/**
 * Subclasses supply the encoding. TProtocolUtil.skip drives the read methods in Begin, elements,
 * End order, so every read Begin must be matched by its End.
 */
public abstract class TProtocol {
  /**
   * Transport
   */
  public TTransport transport;

  /**
   * Constructor
   */
  public TProtocol(TTransport _transport) {
    transport = _transport;
  }

  /**
   * Leaves transport null; getTransport returns null until the field is assigned.
   */
  public TProtocol() {
  };

  /**
   * @return Transport
   */
  public TTransport getTransport() {
    return transport;
  }

  /**
   * This method simply returns {@link StandardScheme}
   *
   * @return For most protocols, it returns {@link StandardScheme}
   */
  public Class<? extends Scheme> getScheme() {
    return StandardScheme.class;
  }

  /**
   * Writes the message header.
   */
  public abstract void writeMessageBegin(TMessage _message)
    throws TException;

  /**
   * Writes the message footer. 
   */
  public abstract void writeMessageEnd()
    throws TException;

  /**
   * Writes a struct begin.
   */
  public abstract void writeStructBegin(TStruct _struct)
    throws TException;

  /**
   * Writes a struct end.
   */
  public abstract void writeStructEnd()
    throws TException;

  /**
   * Writes a field.
   */
  public abstract void writeFieldBegin(TField _field)
    throws TException;

  /**
   * Writes a field end.
   */
  public abstract void writeFieldEnd()
    throws TException;

  /**
   * Writes a field stop.
   */
  public abstract void writeFieldStop()
    throws TException;

  /**
   * Writes a map begin.
   */
  public abstract void writeMapBegin(TMap _map)
    throws TException;

  /**
   * Writes a map end.
   */
  public abstract void writeMapEnd()
    throws TException;

  /**
   * Writes a list begin.
   */
  public abstract void writeListBegin(TList _list)
    throws TException;

  /**
   * Writes a list end.
   */
  public abstract void writeListEnd()
    throws TException;

  /**
   * Writes a set begin.
   */
  public abstract void writeSetBegin(TSet _set)
    throws TException;

  /**
   * Writes a set end.
   */
  public abstract void writeSetEnd()
    throws TException;

  /**
   * Writes a boolean value.
   */
  public abstract void writeBool(boolean _val)
    throws TException;

  /**
   * Writes a byte.
   */
  public abstract void writeByte(byte _val)
    throws TException;

  /**
   * Writes a I16.
   */
  public abstract void writeI16(short _val)
    throws TException;

  /**
   * Writes a I32.
   */
  public abstract void writeI32(int _val)
    throws TException;

  /**
   * Writes a I64.
   */
  public abstract void writeI64(long _val)
    throws TException;

  /**
   * Writes a double.
   */
  public abstract void writeDouble(double _val)
    throws TException;

  /**
   * Writes a string.
   */
  public abstract void writeString(String _val)
    throws TException;

  /**
   * Writes a binary.
   */
  public abstract void writeBinary(ByteBuffer _buf)
    throws TException;

  /**
   * Read methods must consume exactly what the matching write methods produced, or every later
   * read is misaligned.
   */
  public abstract TMessage readMessageBegin()
    throws TException;

  public abstract void readMessageEnd()
    throws TException;

  public abstract TStruct readStructBegin()
    throws TException;

  public abstract void readStructEnd()
    throws TException;

  /**
   * A returned field of type STOP marks the end of the current struct; skip stops its loop there
   * and calls no readFieldEnd for it.
   */
  public abstract TField readFieldBegin()
    throws TException;

  public abstract void readFieldEnd()
    throws TException;

  /**
   * The returned size sets how many key and value pairs the caller reads before readMapEnd.
   */
  public abstract TMap readMapBegin()
    throws TException;

  public abstract void readMapEnd()
    throws TException;

  public abstract TList readListBegin()
    throws TException;

  public abstract void readListEnd()
    throws TException;

  public abstract TSet readSetBegin()
    throws TException;

  public abstract void readSetEnd()
    throws TException;

  public abstract boolean readBool()
    throws TException;

  public abstract byte readByte()
    throws TException;

  public abstract short readI16()
    throws TException;

  public abstract int readI32()
    throws TException;

  public abstract long readI64()
    throws TException;

  public abstract double readDouble()
    throws TException;

  /**
   * skip consumes STRING items through readBinary, so readString and readBinary must read the same
   * bytes for one string.
   */
  public abstract String readString()
    throws TException;

  public abstract ByteBuffer readBinary()
    throws TException;

  /**
   * No-op by default; subclasses may override it to drop per-message state.
   */
  public void reset() {
  }
}
