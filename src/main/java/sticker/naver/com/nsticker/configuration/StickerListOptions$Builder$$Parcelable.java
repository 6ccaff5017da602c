/*
 * Writes and restores a StickerListOptions.Builder through an Android Parcel, in the same
 * key-then-fields layout as the options wrapper: identity key, background resource, height, grid
 * decoration. An IdentityCollection maps each instance to a key, so a builder met again in the
 * same parcel is written as its key alone and is read back as the shared object.
 */
package sticker.naver.com.nsticker.configuration;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

import sticker.naver.com.nsticker.ui.StickerListGridItemDecoration;

public class StickerListOptions$Builder$$Parcelable implements Parcelable, ParcelWrapper<StickerListOptions.Builder> {
    private StickerListOptions.Builder builder;

    public StickerListOptions$Builder$$Parcelable(StickerListOptions.Builder builder) {
        this.builder = builder;
    }

    @Override public void writeToParcel(Parcel parcel, int flags) {
        write(builder, parcel, flags, new IdentityCollection());
    }

    public static void write(StickerListOptions.Builder builder, Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 means this builder has not yet been written to this parcel; any other value is its
        // key, which is written alone as a back-reference.
        int identity = identityMap.getKey(builder);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(builder));
            parcel.writeInt(builder.backgroundRes);
            parcel.writeInt(builder.heightDp);
            parcel.writeParcelable(builder.stickerListGridItemDecoration, flags);
        }
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public StickerListOptions.Builder getParcel() {
        return builder;
    }

    public static final Parcelable.Creator<StickerListOptions$Builder$$Parcelable> CREATOR = new Parcelable.Creator<StickerListOptions$Builder$$Parcelable>() {
        @Override public StickerListOptions$Builder$$Parcelable createFromParcel(Parcel parcel) {
            return new StickerListOptions$Builder$$Parcelable(StickerListOptions$Builder$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override public StickerListOptions$Builder$$Parcelable[] newArray(int size) {
            return new StickerListOptions$Builder$$Parcelable[size];
        }
    };

    public static StickerListOptions.Builder read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (StickerListOptions.Builder) identityMap.get(identity);
        }
        int key0 = identityMap.reserve();
        // The builder has a no-arg constructor, so it is created and stored under the reserved key
        // before its fields are filled. Values go straight into its package-private fields with no
        // defaults applied, so a height of 0 stays 0 until build() is called.
        StickerListOptions.Builder entity = new StickerListOptions.Builder();
        identityMap.put(key0, entity);
        entity.backgroundRes = parcel.readInt();
        entity.heightDp = parcel.readInt();
        entity.stickerListGridItemDecoration = (StickerListGridItemDecoration) parcel.readParcelable(StickerListOptions$Builder$$Parcelable.class.getClassLoader());
        // Also stored under the key read from the parcel, so later back-references that carry that
        // key return this same builder.
        identityMap.put(identity, entity);
        return entity;
    }
}
