/*
 * Writes a StickerPackItemSpacingDecoration into an Android Parcel as three ints and rebuilds it,
 * in the Parceler library's wrapper form. write and read each thread an IdentityCollection through
 * the pass. An instance already written is stored again only as its identity key, and reading a
 * key that was already seen returns the same object. The layout is an identity int followed, only
 * on first occurrence, by startSpacing, endSpacing and itemSpacing, and read consumes them in
 * exactly that order.
 */
package sticker.naver.com.nsticker.ui;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class StickerPackItemSpacingDecoration$$Parcelable implements Parcelable, ParcelWrapper<StickerPackItemSpacingDecoration> {
    private StickerPackItemSpacingDecoration stickerPackItemSpacingDecoration;

    public StickerPackItemSpacingDecoration$$Parcelable(StickerPackItemSpacingDecoration stickerPackItemSpacingDecoration) {
        this.stickerPackItemSpacingDecoration = stickerPackItemSpacingDecoration;
    }

    @Override
    public StickerPackItemSpacingDecoration getParcel() {
        return stickerPackItemSpacingDecoration;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Each top-level write starts a fresh identity collection.
        write(stickerPackItemSpacingDecoration, parcel, i, new org.parceler.IdentityCollection());
    }

    public static void write(StickerPackItemSpacingDecoration stickerPackItemSpacingDecoration, Parcel parcel, int i, org.parceler.IdentityCollection identityMap) {
        // A key of -1 means this instance has not been written yet in this pass.
        int identity = identityMap.getKey(stickerPackItemSpacingDecoration);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // The newly assigned key is written ahead of the fields so the reader can register the
            // object under it.
            parcel.writeInt(identityMap.put(stickerPackItemSpacingDecoration));
                        parcel.writeInt(stickerPackItemSpacingDecoration.startSpacing);
            parcel.writeInt(stickerPackItemSpacingDecoration.endSpacing);
            parcel.writeInt(stickerPackItemSpacingDecoration.itemSpacing);
        }
    }

    public static StickerPackItemSpacingDecoration read(Parcel parcel, org.parceler.IdentityCollection identityMap) {
        int id = parcel.readInt();
        // A known id means the object was already read, so no fields follow it in the parcel.
        if (identityMap.containsKey(id)) {
            // A reserved id whose object is not built yet means the same instance is still being
            // constructed further up the read, which cannot be resolved when the object is created
            // through its constructor.
            if (identityMap.isReserved(id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (StickerPackItemSpacingDecoration) identityMap.get(id);
        } else {
            // The slot is reserved before the fields are read, so a nested read of the same id is
            // detected as in progress.
            int reservation = identityMap.reserve();
            int startSpacing = parcel.readInt();
            int endSpacing = parcel.readInt();
            int itemSpacing = parcel.readInt();
            
            StickerPackItemSpacingDecoration stickerPackItemSpacingDecoration = new StickerPackItemSpacingDecoration(startSpacing, endSpacing, itemSpacing);
            // Registered under both the reservation and the parcel's id, so later lookups by
            // either key find it.
            identityMap.put(reservation, stickerPackItemSpacingDecoration);
            identityMap.put(id, stickerPackItemSpacingDecoration);
            return stickerPackItemSpacingDecoration;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<StickerPackItemSpacingDecoration$$Parcelable> CREATOR = new Parcelable.Creator<StickerPackItemSpacingDecoration$$Parcelable>() {
        @Override
        public StickerPackItemSpacingDecoration$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read starts with an empty identity collection.
            return new StickerPackItemSpacingDecoration$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
        }

        @Override
        public StickerPackItemSpacingDecoration$$Parcelable[] newArray(int size) {
            return new StickerPackItemSpacingDecoration$$Parcelable[size];
        }
    };
}
