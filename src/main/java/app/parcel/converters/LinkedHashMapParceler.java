/*
 * A map parceler that rebuilds into a LinkedHashMap, keeping entries in the order they were
 * written.
 */
package app.parcel.converters;

import java.util.LinkedHashMap;

public abstract class LinkedHashMapParceler<K, V> extends MapParceler<K, V, LinkedHashMap<K, V>> {

  @Override
  public LinkedHashMap<K, V> createMap() {
    return new LinkedHashMap<>();
  }
}
