/*
 * Wraps a StickerPackListOptions so Android can pass it through a Parcel, using Parceler's
 * IdentityCollection to track instances already written or read. write first emits an identity
 * int. The first time an instance appears, it follows that with heightDp, the nested spacing
 * decoration (handed to that type's own write with the same identity map) and backgroundRes. read
 * follows the same order: a known identity returns the cached instance, otherwise the three values
 * are read and passed to the constructor. writeToParcel and CREATOR each start a fresh
 * IdentityCollection, so instances are shared only within one parcel operation.
 */
package sticker.naver.com.nsticker.configuration;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import sticker.naver.com.nsticker.ui.StickerPackItemSpacingDecoration$$Parcelable;

public class StickerPackListOptions$$Parcelable implements Parcelable, ParcelWrapper<sticker.naver.com.nsticker.configuration.StickerPackListOptions> {

  /**
   * The instance given to the constructor or rebuilt by CREATOR; getParcel returns this same
   * reference.
   */
  private sticker.naver.com.nsticker.configuration.StickerPackListOptions stickerPackListOptions$$0;

  public StickerPackListOptions$$Parcelable(sticker.naver.com.nsticker.configuration.StickerPackListOptions stickerPackListOptions$$2) {
    stickerPackListOptions$$0 = stickerPackListOptions$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(stickerPackListOptions$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(sticker.naver.com.nsticker.configuration.StickerPackListOptions stickerPackListOptions$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
    // getKey gives -1 for an instance not yet in this map. Any other value means it was already
    // written, so only its identity goes out, and read resolves it back to the same object.
    int identity$$0 = identityMap$$0.getKey(stickerPackListOptions$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      identity$$0 = identityMap$$0.put(stickerPackListOptions$$1);
      parcel$$1.writeInt(identity$$0);
      // Field order here must match read exactly (heightDp, decoration, backgroundRes); changing
      // one side alone shifts every later int.
      parcel$$1.writeInt(stickerPackListOptions$$1.heightDp);
      // Passing the same identityMap lets a decoration already written elsewhere in this parcel be
      // written as a bare identity.
      StickerPackItemSpacingDecoration$$Parcelable.write(stickerPackListOptions$$1.stickerPackItemSpacingDecoration, parcel$$1, flags$$0, identityMap$$0);
      parcel$$1.writeInt(stickerPackListOptions$$1.backgroundRes);
    }
  }

  @Override
  public sticker.naver.com.nsticker.configuration.StickerPackListOptions getParcel() {
    return stickerPackListOptions$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<StickerPackListOptions$$Parcelable> CREATOR = new Parcelable.Creator<StickerPackListOptions$$Parcelable>() {
    @Override
    public StickerPackListOptions$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new StickerPackListOptions$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    @Override
    public StickerPackListOptions$$Parcelable[] newArray(int size) {
      return new StickerPackListOptions$$Parcelable[size];
    }
  };

  public static sticker.naver.com.nsticker.configuration.StickerPackListOptions read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$2.readInt();
    if (identityMap$$1.containsKey(identity$$1)) {
      // A reserved identity belongs to an object still being built. Meeting it again means nested
      // data refers back to an options object whose constructor has not yet run and cannot run
      // until all its values are read, so reading stops.
      if (identityMap$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return identityMap$$1.get(identity$$1);
    } else {
      sticker.naver.com.nsticker.configuration.StickerPackListOptions stickerPackListOptions$$3;
      // The slot is reserved before the nested decoration is read so that a reference back to this
      // object hits the reserved check above.
      int identity$$2 = identityMap$$1.reserve();
      int int$$0 = parcel$$2.readInt();
      sticker.naver.com.nsticker.ui.StickerPackItemSpacingDecoration stickerPackItemSpacingDecoration$$1 = StickerPackItemSpacingDecoration$$Parcelable.read(parcel$$2, identityMap$$1);
      int int$$2 = parcel$$2.readInt();
      stickerPackListOptions$$3 = new sticker.naver.com.nsticker.configuration.StickerPackListOptions(
          int$$0, stickerPackItemSpacingDecoration$$1, int$$2);
      // Both the reserved slot and the identity read from the parcel now map to the finished
      // instance, so later references to identity$$1 return it.
      identityMap$$1.put(identity$$2, stickerPackListOptions$$3);
      identityMap$$1.put(identity$$1, stickerPackListOptions$$3);
      return stickerPackListOptions$$3;
    }
  }
}
