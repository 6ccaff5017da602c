/*
 * Writes a SparseArray as its size, or -1 for null, then each key and value pair in index order,
 * and reads it back into a new SparseArray. Subclasses handle only single values.
 */
package app.parcel.converters;

import android.os.Parcel;
import android.util.SparseArray;

import org.parceler.ParcelConverter;

public abstract class SparseArrayParceler<T> implements ParcelConverter<SparseArray<T>> {

  public abstract T readElement(Parcel parcel);


  @Override
  public SparseArray<T> fromParcel(Parcel parcel) {
    SparseArray<T> builder;
    int size = parcel.readInt();

    // Any negative size reads as null, not just -1.
    if (size < 0) {
      builder = null;
    } else {
      builder = new SparseArray<>(size);

      for (int i = 0; i < size; ++i) {
        int key = parcel.readInt();
        T val = readElement(parcel);
        // Using append suits keys that arrive in ascending order, and keyAt supplies them in that
        // order when writing.
        builder.append(key, val);
      }
    }

    return builder;
  }

  public abstract void writeElement(T element, Parcel parcel);


  @Override
  public void toParcel(SparseArray<T> array, Parcel parcel) {
    if (array == null) {
      parcel.writeInt(-1);
    } else {
      int size = array.size();
      parcel.writeInt(size);

      for (int i = 0; i < size; ++i) {
        parcel.writeInt(array.keyAt(i));

        writeElement(array.valueAt(i), parcel);
      }
    }
  }
}
