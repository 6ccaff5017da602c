package org.apache.thrift.nelo.protocol;

public final class TStruct {
  /**
   * @param name the name of the struct.
   */
  public TStruct(String name) {
    this.name = name;
  }

  public TStruct() {
    // Unnamed struct; the name defaults to an empty string.
    this("");
  }

  public final String name;
};
