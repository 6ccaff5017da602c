package org.apache.thrift.nelo.protocol;

import org.apache.thrift.protocol.TType;

public final class TList {
  /**
   * @param elemType the type of the list's elements.
   * @param size the number of elements in the list.
   */
  public TList(byte elemType, int size) {
    this.elemType = elemType;
    this.size = size;
  }

  public TList() {
    // Placeholder list with STOP element type and zero elements.
    this(TType.STOP, 0);
  }

  public final byte elemType;
  public final int size;
};
