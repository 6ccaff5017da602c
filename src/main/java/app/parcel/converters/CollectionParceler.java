/*
 * Base for collection converters. A size prefix, with -1 for null, is followed by each element,
 * and subclasses supply the empty collection and how one element is read and written. Reading must
 * call readElement as many times as writeElement was called, in the same order.
 */
package app.parcel.converters;

import android.os.Parcel;

import java.util.Collection;

import org.parceler.TypeRangeParcelConverter;

public abstract class CollectionParceler<T, C extends Collection<T>>
    implements TypeRangeParcelConverter<Collection<T>, C> {

  public static final int NULL_MARKER = -1;

  public abstract C createCollection();


  public abstract T readElement(Parcel parcel);


  @Override
  public C fromParcel(Parcel parcel) {
    int size = parcel.readInt();
    C builder;

    if (size == NULL_MARKER) {
      builder = null;
    } else {
      builder = createCollection();

      for (int i = 0; i < size; i++) {
        T element = readElement(parcel);
        // An empty collection writes 0 and reads back as an empty collection, not as null.
        builder.add(element);
      }
    }

    return builder;
  }

  public abstract void writeElement(T element, Parcel parcel);


  @Override
  public void toParcel(Collection<T> list, Parcel parcel) {
    if (list == null) {
      parcel.writeInt(NULL_MARKER);
    } else {
      parcel.writeInt(list.size());

      for (T element : list) {
        writeElement(element, parcel);
      }
    }
  }
}
