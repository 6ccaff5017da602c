/*
 * A map parceler that rebuilds into a TreeMap, so the keys must be mutually comparable.
 */
package app.parcel.converters;

import java.util.TreeMap;

public abstract class TreeMapParceler<K, V> extends MapParceler<K, V, TreeMap<K, V>> {

  @Override
  public TreeMap<K, V> createMap() {
    return new TreeMap<>();
  }
}
