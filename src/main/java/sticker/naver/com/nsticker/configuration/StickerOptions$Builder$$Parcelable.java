/*
 * Writes and restores a StickerOptions.Builder through an Android Parcel, sharing one
 * IdentityCollection with the nested list and pack-list option wrappers so repeated instances are
 * written once and read back as the same object. The field order is identity key, pack-list
 * options, two flags, list options, then the double-click flag. This differs from
 * StickerOptions$$Parcelable, so the two formats are not interchangeable, and write and read here
 * must keep the same sequence.
 */
package sticker.naver.com.nsticker.configuration;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class StickerOptions$Builder$$Parcelable implements Parcelable, ParcelWrapper<StickerOptions.Builder> {
    private StickerOptions.Builder builder;

    public StickerOptions$Builder$$Parcelable(StickerOptions.Builder builder) {
        this.builder = builder;
    }

    @Override public void writeToParcel(Parcel parcel, int flags) {
        write(builder, parcel, flags, new IdentityCollection());
    }

    public static void write(StickerOptions.Builder builder, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(builder);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(builder));
            StickerPackListOptions$$Parcelable.write(builder.stickerPackListOptions, parcel, flags, identityMap);
            parcel.writeInt(builder.enableStickerPreviewClosedOnlyButton ? 1 : 0);
            parcel.writeInt(builder.enableSwipeStickerPack ? 1 : 0);
            StickerListOptions$$Parcelable.write(builder.stickerListOptions, parcel, flags, identityMap);
            // Booleans become 1 or 0, and read treats only 1 as true.
            parcel.writeInt(builder.enableDoubleClickSelected ? 1 : 0);
        }
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public StickerOptions.Builder getParcel() {
        return builder;
    }

    public static final Parcelable.Creator<StickerOptions$Builder$$Parcelable> CREATOR = new Parcelable.Creator<StickerOptions$Builder$$Parcelable>() {
        @Override public StickerOptions$Builder$$Parcelable createFromParcel(Parcel parcel) {
            return new StickerOptions$Builder$$Parcelable(StickerOptions$Builder$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override public StickerOptions$Builder$$Parcelable[] newArray(int size) {
            return new StickerOptions$Builder$$Parcelable[size];
        }
    };

    public static StickerOptions.Builder read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (StickerOptions.Builder) identityMap.get(identity);
        }
        int key0 = identityMap.reserve();
        // The builder exists and is stored under its reserved key before any nested read, and its
        // fields are then filled one by one in write order.
        StickerOptions.Builder entity = new StickerOptions.Builder();
        identityMap.put(key0, entity);
        // Moving any of these reads out of write order would misalign every later value. For
        // example, reading a flag first would consume the pack-list options' identity key as a
        // boolean.
        entity.stickerPackListOptions = StickerPackListOptions$$Parcelable.read(parcel, identityMap);
        entity.enableStickerPreviewClosedOnlyButton = parcel.readInt() == 1;
        entity.enableSwipeStickerPack = parcel.readInt() == 1;
        entity.stickerListOptions = StickerListOptions$$Parcelable.read(parcel, identityMap);
        entity.enableDoubleClickSelected = parcel.readInt() == 1;
        // Also stored under the key from the parcel, for back-references that use it.
        identityMap.put(identity, entity);
        return entity;
    }
}
