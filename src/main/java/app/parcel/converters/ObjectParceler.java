/*
 * Wraps a single nullable object. A marker int says whether the object is null, and only a
 * non-null object is followed by the data that subclasses write in writeObject.
 */
package app.parcel.converters;

import android.os.Parcel;

import org.parceler.ParcelConverter;

public abstract class ObjectParceler<T> implements ParcelConverter<T> {

  public static final int NULL_MARKER = -1;
  public static final int NOT_NULL_MARKER = 1;

  public abstract T readObject(Parcel parcel);

  @Override
  public T fromParcel(Parcel parcel) {
    int marker = parcel.readInt();
    // Any marker other than -1 counts as present, and readObject then consumes the object's data.
    return marker == NULL_MARKER ? null : readObject(parcel);
  }

  public abstract void writeObject(T object, Parcel parcel);

  @Override
  public void toParcel(T object, Parcel parcel) {
    if (object == null) {
      parcel.writeInt(NULL_MARKER);
    } else {
      parcel.writeInt(NOT_NULL_MARKER);
      writeObject(object, parcel);
    }
  }
}
