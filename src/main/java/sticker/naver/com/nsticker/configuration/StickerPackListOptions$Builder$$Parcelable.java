/*
 * Parcels a StickerPackListOptions.Builder through Parceler in the same way as the options
 * wrapper, with an identity int per instance and the fields written only on first sight. Here the
 * order is backgroundRes, decoration, heightDp. read creates the builder with its no-argument
 * constructor and assigns fields one by one instead of calling a constructor. Each writeToParcel
 * or createFromParcel call uses a new IdentityCollection.
 */
package sticker.naver.com.nsticker.configuration;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import sticker.naver.com.nsticker.ui.StickerPackItemSpacingDecoration$$Parcelable;

public class StickerPackListOptions$Builder$$Parcelable implements Parcelable, ParcelWrapper<sticker.naver.com.nsticker.configuration.StickerPackListOptions.Builder> {

  private sticker.naver.com.nsticker.configuration.StickerPackListOptions.Builder builder$$0;

  public StickerPackListOptions$Builder$$Parcelable(sticker.naver.com.nsticker.configuration.StickerPackListOptions.Builder builder$$2) {
    builder$$0 = builder$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(builder$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(sticker.naver.com.nsticker.configuration.StickerPackListOptions.Builder builder$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0.getKey(builder$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      identity$$0 = identityMap$$0.put(builder$$1);
      parcel$$1.writeInt(identity$$0);
      // This order (backgroundRes, decoration, heightDp) differs from the options wrapper and must
      // match the reads assigned below in read.
      parcel$$1.writeInt(builder$$1.backgroundRes);
      // The shared identityMap lets a decoration seen earlier in the same parcel be written as its
      // identity only.
      StickerPackItemSpacingDecoration$$Parcelable.write(builder$$1.stickerPackItemSpacingDecoration, parcel$$1, flags$$0, identityMap$$0);
      parcel$$1.writeInt(builder$$1.heightDp);
    }
  }

  @Override
  public sticker.naver.com.nsticker.configuration.StickerPackListOptions.Builder getParcel() {
    return builder$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<StickerPackListOptions$Builder$$Parcelable> CREATOR = new Parcelable.Creator<StickerPackListOptions$Builder$$Parcelable>() {
    @Override
    public StickerPackListOptions$Builder$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new StickerPackListOptions$Builder$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    @Override
    public StickerPackListOptions$Builder$$Parcelable[] newArray(int size) {
      return new StickerPackListOptions$Builder$$Parcelable[size];
    }
  };

  public static sticker.naver.com.nsticker.configuration.StickerPackListOptions.Builder read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$2.readInt();
    if (identityMap$$1.containsKey(identity$$1)) {
      if (identityMap$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return identityMap$$1.get(identity$$1);
    } else {
      sticker.naver.com.nsticker.configuration.StickerPackListOptions.Builder builder$$3;
      int identity$$2 = identityMap$$1.reserve();
      // Because the builder is mutable, it can be created empty and stored at the reserved slot
      // before any of its fields are read, unlike the options object, which needs all values for
      // its constructor.
      builder$$3 = new sticker.naver.com.nsticker.configuration.StickerPackListOptions.Builder();
      identityMap$$1.put(identity$$2, builder$$3);
      int int$$0 = parcel$$2.readInt();
      builder$$3.backgroundRes = int$$0;
      sticker.naver.com.nsticker.ui.StickerPackItemSpacingDecoration stickerPackItemSpacingDecoration$$1 = StickerPackItemSpacingDecoration$$Parcelable.read(parcel$$2, identityMap$$1);
      builder$$3.stickerPackItemSpacingDecoration = stickerPackItemSpacingDecoration$$1;
      int int$$2 = parcel$$2.readInt();
      builder$$3.heightDp = int$$2;
      // Maps the identity read from the parcel to this builder, so later references to it in the
      // same parcel resolve to this object.
      identityMap$$1.put(identity$$1, builder$$3);
      return builder$$3;
    }
  }
}
