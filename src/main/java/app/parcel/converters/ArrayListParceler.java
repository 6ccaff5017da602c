/*
 * A collection parceler that rebuilds the elements into a new ArrayList, keeping the order they
 * were written in.
 */
package app.parcel.converters;

import java.util.ArrayList;

public abstract class ArrayListParceler<T> extends CollectionParceler<T, ArrayList<T>> {

  @Override
  public ArrayList<T> createCollection() {
    return new ArrayList<>();
  }
}
