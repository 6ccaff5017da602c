/*
 * Writes a char array to a parcel as its length followed by its values, with a length of -1
 * standing for null, and reads it back the same way.
 */
package app.parcel.converters;

import android.os.Parcel;

import org.parceler.ParcelConverter;

public class CharArrayParceler implements ParcelConverter<char[]> {

  public static final int NULL_MARKER = -1;

  @Override
  public char[] fromParcel(Parcel parcel) {
    int size = parcel.readInt();
    char[] array;

    if (size == NULL_MARKER) {
      array = null;
    } else {
      // Sized from the stored length, because readCharArray needs an array of exactly the written
      // length.
      array = new char[size];
      parcel.readCharArray(array);
    }
    return array;
  }

  @Override
  public void toParcel(char[] array, Parcel parcel) {
    if (array == null) {
      parcel.writeInt(NULL_MARKER);
    } else {
      parcel.writeInt(array.length);
      parcel.writeCharArray(array);
    }
  }
}
