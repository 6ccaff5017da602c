/*
 * Writes a boolean array to a parcel as its length followed by its values, with a length of -1
 * standing for null, and reads it back the same way.
 */
package app.parcel.converters;

import android.os.Parcel;

import org.parceler.ParcelConverter;

public class BooleanArrayParceler implements ParcelConverter<boolean[]> {

  public static final int NULL_MARKER = -1;

  @Override
  public boolean[] fromParcel(Parcel parcel) {
    int size = parcel.readInt();
    boolean[] array;
    if (size == NULL_MARKER) {
      array = null;
    } else {
      // Sized from the stored length, because readBooleanArray needs an array of exactly the
      // written length.
      array = new boolean[size];
      parcel.readBooleanArray(array);
    }
    return array;
  }

  @Override
  public void toParcel(boolean[] array, Parcel parcel) {
    if (array == null) {
      parcel.writeInt(NULL_MARKER);
    } else {
      parcel.writeInt(array.length);
      parcel.writeBooleanArray(array);
    }
  }
}
