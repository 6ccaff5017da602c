/*
 * A collection parceler that rebuilds the elements into a LinkedList in the order they were
 * written.
 */
package app.parcel.converters;

import java.util.LinkedList;

public abstract class LinkedListParceler<T> extends CollectionParceler<T, LinkedList<T>> {

  @Override
  public LinkedList<T> createCollection() {
    return new LinkedList<>();
  }
}
