/*
 * Lets a StickerPack travel through an Android Parcel. write and read walk the same field
 * sequence, and an IdentityCollection tracks instances so an object met twice in one write is
 * stored once and later referenced by id. The Creator rebuilds the wrapper through read with a
 * fresh collection.
 */
package sticker.naver.com.nsticker.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class StickerPack$$Parcelable implements Parcelable, ParcelWrapper<StickerPack> {
  private StickerPack stickerPack;


  public StickerPack$$Parcelable(StickerPack stickerPack) {
    this.stickerPack = stickerPack;
  }

  @Override
  public void writeToParcel(Parcel
      parcel, int flags) {
    write(stickerPack, parcel, flags, new IdentityCollection());
  }

  public static void write(StickerPack stickerPackInstance, Parcel parcel, int flags,
      IdentityCollection identityMap) {
    // An instance already recorded in this write is emitted as its id alone, and read returns the
    // same object for that id.
    int spaceForInstance = identityMap.getKey(stickerPackInstance);
    if (spaceForInstance != -1) {
      parcel.writeInt(spaceForInstance);
    } else {
      int stickerPackInstanceId = identityMap.put(stickerPackInstance);
      parcel.writeInt(stickerPackInstanceId);
      // Fields go out in a fixed order with no names, so read must consume them in exactly this
      // sequence.
      parcel.writeString(stickerPackInstance.tabOffImageUrl);
      parcel.writeString(stickerPackInstance.tabOnImageUrl);
      parcel.writeString(stickerPackInstance.packOrder);
      // Nullable Booleans use a presence marker: null writes -1, otherwise 1 followed by 1 or 0,
      // so true becomes 1,1 and false becomes 1,0.
      if (stickerPackInstance.defaultSupport == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(stickerPackInstance.defaultSupport ? 1 : 0);
      }
      parcel.writeString(stickerPackInstance.fileUrl);
      parcel.writeString(stickerPackInstance.stickerType);
      if (stickerPackInstance.isAnimated == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(stickerPackInstance.isAnimated ? 1 : 0);
      }
      parcel.writeString(stickerPackInstance.pack);
      parcel.writeString(stickerPackInstance.key);
      parcel.writeString(stickerPackInstance.md5);
    }
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override
  public StickerPack getParcel() {
    return stickerPack;
  }

  public static final Creator<StickerPack$$Parcelable> CREATOR
      = new Creator<StickerPack$$Parcelable>() {

    @Override
    public StickerPack$$Parcelable createFromParcel(Parcel parcel) {
      return new StickerPack$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public StickerPack$$Parcelable[] newArray(int size) {
      return new StickerPack$$Parcelable[size];
    }
  };

  public static StickerPack read(Parcel parcel, IdentityCollection identityMap) {
    int id = parcel.readInt();
    // A known id returns the instance already built. An id that is still only reserved means the
    // object refers back to itself before construction finished, which cannot be resolved.
    if (identityMap.containsKey(id)) {
      if (identityMap.isReserved(id)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (StickerPack) identityMap.get(id);
    }

    // The slot is reserved before the fields are read and filled right after construction, so
    // nested references met while reading would resolve to this instance.
    int stickerPackId = identityMap.reserve();

    StickerPack stickerPack = new StickerPack();
    identityMap.put(stickerPackId, stickerPack);

    stickerPack.tabOffImageUrl = parcel.readString();
    stickerPack.tabOnImageUrl = parcel.readString();
    stickerPack.packOrder = parcel.readString();
    int available = parcel.readInt();
    stickerPack.defaultSupport = available < 0 ? null : parcel.readInt() == 1;
    stickerPack.fileUrl = parcel.readString();
    stickerPack.stickerType = parcel.readString();
    available = parcel.readInt();
    stickerPack.isAnimated = available < 0 ? null : parcel.readInt() == 1;
    stickerPack.pack = parcel.readString();
    stickerPack.key = parcel.readString();
    stickerPack.md5 = parcel.readString();

    // Also records the instance under the id read from the parcel, so later references to that id
    // find it.
    identityMap.put(id, stickerPack);
    return stickerPack;
  }
}
