package org.apache.thrift.nelo.protocol;

import org.apache.thrift.protocol.TType;

public final class TSet {
  /**
   * @param elemType the type of the set's elements.
   * @param size the number of elements in the set.
   */
  public TSet(byte elemType, int size) {
    this.elemType = elemType;
    this.size = size;
  }

  public TSet() {
    this(TType.STOP, 0);
  }

  /**
   * @param list TList
   */
  public TSet(TList list) {
    // Copies element type and size from list; a null list throws NullPointerException.
    this(list.elemType, list.size);
  }

  public final byte elemType;
  public final int size;
};
