/*
 * Moves a LoadSelectedSticker across a Parcel for Parceler's Parcels.wrap and Parcels.unwrap.
 * write and read share an IdentityCollection scheme: an instance met again in the same parcel is
 * written only as its identity number, and it is read back as the same object. A Parcel holds no
 * field names, so the order in which write puts fields must match the order in which read takes
 * them.
 */
package sticker.naver.com.nsticker.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;
import org.parceler.ParcelWrapper;

public class LoadSelectedSticker$$Parcelable implements Parcelable, ParcelWrapper<sticker.naver.com.nsticker.ui.model.LoadSelectedSticker> {

    /**
     * The wrapped instance; getParcel hands it back to Parcels.unwrap.
     */
    private sticker.naver.com.nsticker.ui.model.LoadSelectedSticker loadSelectedSticker;

    public LoadSelectedSticker$$Parcelable(sticker.naver.com.nsticker.ui.model.LoadSelectedSticker source) {
        loadSelectedSticker = source;
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<LoadSelectedSticker$$Parcelable> CREATOR = new Creator<LoadSelectedSticker$$Parcelable>() {
        @Override
        public LoadSelectedSticker$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh IdentityCollection for each top-level read, so identities never carry over
            // between parcels.
            return new LoadSelectedSticker$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public LoadSelectedSticker$$Parcelable[] newArray(int size) {
            return new LoadSelectedSticker$$Parcelable[size];
        }
    };

    public static sticker.naver.com.nsticker.ui.model.LoadSelectedSticker read(Parcel parcel, IdentityCollection identityMap) {
        // The first int is always the identity written by write.
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // Reserved but not yet filled means the instance is still being built and was
            // referenced again from inside itself; it cannot be completed, so reading stops.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                LoadSelectedSticker existing = (LoadSelectedSticker) identityMap.get(identity);
                return existing;
            }
        } else {
            // The slot is reserved before the fields are read, so a self-reference met during
            // construction is caught by the check above.
            int reservation = identityMap.reserve();
            int index = parcel.readInt();
            String code = parcel.readString();
            String packName = parcel.readString();
            String fileName = parcel.readString();
            int width = parcel.readInt();
            int height = parcel.readInt();
            String imageUrl = parcel.readString();
            // Booleans travel as an int, 1 for true and 0 for false.
            boolean isAnimated = parcel.readInt() == 1;
            LoadSelectedSticker created = new LoadSelectedSticker(index, code, packName, fileName, width, height, imageUrl, isAnimated);
            // The new instance is stored under both the reservation and the written identity, so
            // later references through either resolve to it.
            identityMap.put(reservation, created);
            identityMap.put(identity, created);
            return created;
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(loadSelectedSticker, parcel, flags, new IdentityCollection());
    }

    public static void write(sticker.naver.com.nsticker.ui.model.LoadSelectedSticker sticker, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey returns -1 for an instance not yet written into this parcel.
        int identity = identityMap.getKey(sticker);
        if (identity != -1) {
            // On a repeat only the identity is written, and read returns the object it built
            // earlier.
            parcel.writeInt(identity);
        } else {
        // On a first occurrence the identity is followed by all eight fields, in exactly the order
        // read expects them.
        identity = identityMap.put(sticker);
            parcel.writeInt(identity);
            parcel.writeInt(sticker.index);
            parcel.writeString(sticker.code);
            parcel.writeString(sticker.packName);
            parcel.writeString(sticker.fileName);
            parcel.writeInt(sticker.width);
            parcel.writeInt(sticker.height);
            parcel.writeString(sticker.imageUrl);
            parcel.writeInt(sticker.isAnimated ? 1 : 0);
        }
    }

    @Override
    public int describeContents() {
        // The contents carry no file descriptors.
        return 0;
    }

    @Override
    public sticker.naver.com.nsticker.ui.model.LoadSelectedSticker getParcel() {
        return loadSelectedSticker;
    }

}
