package app.thrift.scheme;

import org.apache.thrift.TBase;
import org.apache.thrift.nelo.protocol.TProtocol;

/**
 * Reads a struct from and writes it to a protocol.
 */
public interface Scheme<T extends TBase> {

  /**
   * Initialize an instance of the argument class by reading in data from the
   * given protocol.
   *
   * @param iProt The protocol to read from
   */
  void read(TProtocol iProt, T struct) throws org.apache.thrift.TException;

  /**
   * Write out the instance of struct to oProt, according to the desired scheme.
   *
   * @param oProt The protocol to write to
   */
  void write(TProtocol oProt, T struct) throws org.apache.thrift.TException;

}
