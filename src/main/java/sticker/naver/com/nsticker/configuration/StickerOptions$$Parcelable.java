/*
 * Writes a StickerOptions into an Android Parcel and rebuilds it, passing one IdentityCollection
 * down to the list and pack-list option wrappers so the whole object graph shares one key space.
 * Each top-level writeToParcel or createFromParcel call starts a fresh map. The stream holds the
 * identity key, three booleans stored as ints, then the nested list options and pack-list options,
 * and read must consume them in exactly that order.
 */
package sticker.naver.com.nsticker.configuration;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class StickerOptions$$Parcelable implements Parcelable, ParcelWrapper<StickerOptions> {
    private StickerOptions stickerOptions;

    public StickerOptions$$Parcelable(StickerOptions stickerOptions) {
        this.stickerOptions = stickerOptions;
    }

    @Override public void writeToParcel(Parcel parcel, int flags) {
        write(stickerOptions, parcel, flags, new IdentityCollection());
    }

    public static void write(StickerOptions stickerOptions, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(stickerOptions);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(stickerOptions));
            // Booleans are written as 1 or 0, and the reader treats only 1 as true.
            parcel.writeInt(stickerOptions.enableDoubleClickSelected ? 1 : 0);
            parcel.writeInt(stickerOptions.enableStickerPreviewClosedOnlyButton ? 1 : 0);
            parcel.writeInt(stickerOptions.enableSwipeStickerPack ? 1 : 0);
            // The same identityMap is passed on, so a sub-options object shared with another part
            // of this parcel is written only once.
            StickerListOptions$$Parcelable.write(stickerOptions.stickerListOptions, parcel, flags, identityMap);
            StickerPackListOptions$$Parcelable.write(stickerOptions.stickerPackListOptions, parcel, flags, identityMap);
        }
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public StickerOptions getParcel() {
        return stickerOptions;
    }

    public static final Parcelable.Creator<StickerOptions$$Parcelable> CREATOR = new Parcelable.Creator<StickerOptions$$Parcelable>() {
        @Override public StickerOptions$$Parcelable createFromParcel(Parcel parcel) {
            return new StickerOptions$$Parcelable(StickerOptions$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override public StickerOptions$$Parcelable[] newArray(int size) {
            return new StickerOptions$$Parcelable[size];
        }
    };

    public static StickerOptions read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (StickerOptions) identityMap.get(identity);
        }
        // Reserved before the nested reads, so a nested object that refers back to this
        // not-yet-built instance triggers the loop exception above.
        int key0 = identityMap.reserve();
        boolean enableDoubleClickSelected = parcel.readInt() == 1;
        boolean enableStickerPreviewClosedOnlyButton = parcel.readInt() == 1;
        boolean enableSwipeStickerPack = parcel.readInt() == 1;
        StickerListOptions stickerListOptions = StickerListOptions$$Parcelable.read(parcel, identityMap);
        StickerPackListOptions stickerPackListOptions = StickerPackListOptions$$Parcelable.read(parcel, identityMap);
        // Built only once every part has been read, because the constructor needs all five values.
        StickerOptions entity = new StickerOptions(enableDoubleClickSelected, enableStickerPreviewClosedOnlyButton, enableSwipeStickerPack, stickerListOptions, stickerPackListOptions);
        identityMap.put(key0, entity);
        // Stored under both keys, so later back-references with either key resolve to this
        // instance.
        identityMap.put(identity, entity);
        return entity;
    }
}
