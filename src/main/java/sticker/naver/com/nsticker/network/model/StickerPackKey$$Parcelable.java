/*
 * Carries a StickerPackKey through an Android Parcel as an id followed by the pack name and the
 * key. StickerPackKey has final fields and is rebuilt through its two-argument constructor, so
 * read must take both strings before the object exists.
 */
package sticker.naver.com.nsticker.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class StickerPackKey$$Parcelable implements Parcelable, ParcelWrapper<StickerPackKey> {
  private StickerPackKey stickerPackKey;


  public StickerPackKey$$Parcelable(StickerPackKey stickerPackKey) {
    this.stickerPackKey = stickerPackKey;
  }

  @Override
  public void writeToParcel(Parcel
      parcel, int flags) {
    write(stickerPackKey, parcel, flags, new IdentityCollection());
  }

  public static void write(StickerPackKey stickerPackKeyInstance, Parcel parcel, int flags,
      IdentityCollection identityMap) {
    // A key object already written in this pass is stored as its id only, which lets read return
    // the same instance.
    int spaceForInstance = identityMap.getKey(stickerPackKeyInstance);
    if (spaceForInstance != -1) {
      parcel.writeInt(spaceForInstance);
    } else {
      int stickerPackKeyInstanceId = identityMap.put(stickerPackKeyInstance);
      parcel.writeInt(stickerPackKeyInstanceId);
      parcel.writeString(stickerPackKeyInstance.packName);
      parcel.writeString(stickerPackKeyInstance.key);
    }
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override
  public StickerPackKey getParcel() {
    return stickerPackKey;
  }

  public static final Creator<StickerPackKey$$Parcelable> CREATOR
      = new Creator<StickerPackKey$$Parcelable>() {

    @Override
    public StickerPackKey$$Parcelable createFromParcel(Parcel parcel) {
      return new StickerPackKey$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public StickerPackKey$$Parcelable[] newArray(int size) {
      return new StickerPackKey$$Parcelable[size];
    }
  };

  public static StickerPackKey read(Parcel parcel, IdentityCollection identityMap) {
    int id = parcel.readInt();
    if (identityMap.containsKey(id)) {
      if (identityMap.isReserved(id)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (StickerPackKey) identityMap.get(id);
    }

    // The reserved slot has no object until the constructor runs; a back-reference to this id seen
    // in between would hit the isReserved check in read and throw.
    int stickerPackKeyId = identityMap.reserve();

    String packName = parcel.readString();
    String key = parcel.readString();

    StickerPackKey stickerPackKey = new StickerPackKey(packName, key);
    // Fills the reserved slot and maps the parcel id to the new instance, so repeats of that id
    // resolve to it.
    identityMap.put(stickerPackKeyId, stickerPackKey);
    identityMap.put(id, stickerPackKey);
    return stickerPackKey;
  }
}
