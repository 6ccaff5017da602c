/*
 * A map parceler that rebuilds into a HashMap, so entry order is not kept.
 */
package app.parcel.converters;

import java.util.HashMap;

public abstract class HashMapParceler<K, V> extends MapParceler<K, V, HashMap<K, V>> {

  @Override
  public HashMap<K, V> createMap() {
    return new HashMap<>();
  }
}
