package org.apache.thrift.nelo.protocol;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TMap;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TProtocolFactory;
import org.apache.thrift.protocol.TType;

/**
 * Utility class with static methods for interacting with protocol data
 * streams.
 */
public class TProtocolUtil {

  /**
   * Public and mutable; it applies to every two-argument skip call. The default of
   * Integer.MAX_VALUE leaves nesting effectively unbounded.
   */
  public static int maxSkipDepth = Integer.MAX_VALUE;

  /**
   * data must be non-empty, since an empty array throws ArrayIndexOutOfBoundsException at the
   * last-byte check. Example: {0x05, 0x01, 0x00} has a zero last byte and a non-zero second byte,
   * so fallback is returned.
   */
  public static TProtocolFactory guessProtocolFactory(byte[] data, TProtocolFactory fallback) {
    if ((data[data.length - 1] != 0x00)) {
      // a non-zero last byte is taken as the binary protocol
      return new TBinaryProtocol.Factory();
    }
    if (data.length > 1 && (data[1] == 0x00)) {
      // a zero second byte is taken as the binary protocol
      return new TBinaryProtocol.Factory();
    }
    return fallback;
  }

  public static void setMaxSkipDepth(int depth) {
    maxSkipDepth = depth;
  }

  /**
   * Skips the current data item(s) in the input stream.  Primitive fields are
   * read but ignored; when encountering structs, lists, maps and sets, all
   * sub-elements are also read and discarded.
   *
   * @param _prot The input protocol to read from.
   * @param _type The type of the item to be skipped.
   *
   * @throws TException on errors.
   */
  public static void skip(TProtocol _prot, byte _type) throws TException {
    skip(_prot, _type, maxSkipDepth);
  }

  /**
   * Skips the current data item(s), allowing at most {@code _maxDepth} levels of nesting.
   */
  public static void skip(TProtocol _prot, byte _type, int _maxDepth) throws TException {
    // Each nesting level passes _maxDepth - 1. At depth 1 a primitive skips, but a struct with any
    // field throws; depth 2 allows a struct of primitives.
    if (_maxDepth <= 0) {
      throw new TException("Maximum skip depth exceeded");
    }
    // Type ids with no case, including STOP, read nothing and return.
    switch (_type) {
      case TType.BOOL:
        _prot.readBool();
        break;
      case TType.BYTE:
        _prot.readByte();
        break;
      case TType.I16:
        _prot.readI16();
        break;
      case TType.I32:
        _prot.readI32();
        break;
      case TType.I64:
        _prot.readI64();
        break;
      case TType.DOUBLE:
        _prot.readDouble();
        break;
      case TType.STRING:
        _prot.readBinary();
        break;
      case TType.STRUCT:
        _prot.readStructBegin();
        while (true) {
          TField field = _prot.readFieldBegin();
          if (field.type == TType.STOP) {
            break;
          }
          skip(_prot, field.type, _maxDepth - 1);
          _prot.readFieldEnd();
        }
        _prot.readStructEnd();
        break;
      case TType.MAP:
        TMap map = _prot.readMapBegin();
        // Sizes come from the stream; a zero or negative size reads no elements.
        for (int i = 0; i < map.size; i++) {
          skip(_prot, map.keyType, _maxDepth - 1);
          skip(_prot, map.valueType, _maxDepth - 1);
        }
        _prot.readMapEnd();
        break;
      case TType.SET:
        TSet set = _prot.readSetBegin();
        for (int i = 0; i < set.size; i++) {
          skip(_prot, set.elemType, _maxDepth - 1);
        }
        _prot.readSetEnd();
        break;
      case TType.LIST:
        TList list = _prot.readListBegin();
        for (int i = 0; i < list.size; i++) {
          skip(_prot, list.elemType, _maxDepth - 1);
        }
        _prot.readListEnd();
        break;
    }
  }
}
