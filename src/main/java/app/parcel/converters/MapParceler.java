/*
 * Base for map converters. It writes the entry count, or -1 for null, then each key followed by
 * its value, and reads them back into a map from createMap. Subclasses define how single keys and
 * values are read and written, and the reads must mirror the writes in order.
 */
package app.parcel.converters;

import android.os.Parcel;

import java.util.Map;

import org.parceler.TypeRangeParcelConverter;

public abstract class MapParceler<K, V, M extends Map<K, V>> implements TypeRangeParcelConverter<Map<K, V>, M> {

  public static final int NULL_MARKER = -1;

  public abstract M createMap();

  public abstract K readKey(Parcel parcel);

  public abstract V readValue(Parcel parcel);

  @Override
  public M fromParcel(Parcel parcel) {
    int size = parcel.readInt();
    M builder;

    if (size == NULL_MARKER) {
      builder = null;
    } else {
      builder = createMap();

      for (int i = 0; i < size; i++) {
        K key = readKey(parcel);
        V value = readValue(parcel);
        builder.put(key, value);
      }
    }

    return builder;
  }

  public abstract void writeKey(K key, Parcel parcel);

  public abstract void writeValue(V key, Parcel parcel);

  @Override
  public void toParcel(Map<K, V> map, Parcel parcel) {
    if (map == null) {
      parcel.writeInt(NULL_MARKER);
    } else {
      // Entries go out in the source map's iteration order, so an ordered map keeps that order
      // when it is read back into the same kind of map.
      parcel.writeInt(map.size());

      for (Map.Entry<K, V> entry : map.entrySet()) {
        writeKey(entry.getKey(), parcel);
        writeValue(entry.getValue(), parcel);
      }
    }
  }
}
