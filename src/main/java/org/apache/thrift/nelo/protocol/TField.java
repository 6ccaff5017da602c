package org.apache.thrift.nelo.protocol;

import org.apache.thrift.protocol.TType;

public class TField {
  /**
   * @param name the name of the field.
   * @param type the type id of the field.
   * @param id the id of the field.
   */
  public TField(String name, byte type, short id) {
    this.name = name;
    this.type = type;
    this.id = id;
  }

  public TField() {
    // Placeholder field with an empty name, STOP type and id 0.
    this("", TType.STOP, (short)0);
  }

  public final String name;
  public final byte type;
  public final short id;

  /**
   * Compares type and id only; the name is ignored.
   */
  public boolean equalsField(TField other) {
    // other must be non-null; a null argument throws NullPointerException.
    return this.type == other.type && this.id == other.id;
  }

  public String toString() {
    return "<TField name:'" + this.name + "' type:" + this.type + " field-id:" + this.id + ">"; 
  }
}
