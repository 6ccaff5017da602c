/*
 * Writes a StickerListOptions into an Android Parcel and rebuilds it, using Parceler's
 * IdentityCollection so that an instance seen twice in one parcel is stored once and read back as
 * the same object. writeToParcel and CREATOR each start a fresh identity map. The static write and
 * read take a map from their caller, so enclosing wrappers such as StickerOptions$$Parcelable can
 * nest this object in their own stream. Fields go out and come back in one fixed order: identity
 * key, background resource, height, grid decoration.
 */
package sticker.naver.com.nsticker.configuration;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

import sticker.naver.com.nsticker.ui.StickerListGridItemDecoration;

public class StickerListOptions$$Parcelable implements Parcelable, ParcelWrapper<StickerListOptions> {
    private StickerListOptions stickerListOptions;

    public StickerListOptions$$Parcelable(StickerListOptions stickerListOptions) {
        this.stickerListOptions = stickerListOptions;
    }

    @Override public void writeToParcel(Parcel parcel, int flags) {
        write(stickerListOptions, parcel, flags, new IdentityCollection());
    }

    public static void write(StickerListOptions stickerListOptions, Parcel parcel, int flags, IdentityCollection identityMap) {
        // A key other than -1 means this instance was already written to the current parcel, so
        // only its key is written, as a back-reference.
        int identity = identityMap.getKey(stickerListOptions);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(stickerListOptions));
            parcel.writeInt(stickerListOptions.backgroundRes);
            parcel.writeInt(stickerListOptions.heightDp);
            parcel.writeParcelable(stickerListOptions.stickerListGridItemDecoration, flags);
        }
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public StickerListOptions getParcel() {
        return stickerListOptions;
    }

    public static final Parcelable.Creator<StickerListOptions$$Parcelable> CREATOR = new Parcelable.Creator<StickerListOptions$$Parcelable>() {
        @Override public StickerListOptions$$Parcelable createFromParcel(Parcel parcel) {
            return new StickerListOptions$$Parcelable(StickerListOptions$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override public StickerListOptions$$Parcelable[] newArray(int size) {
            return new StickerListOptions$$Parcelable[size];
        }
    };

    public static StickerListOptions read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (StickerListOptions) identityMap.get(identity);
        }
        // The key is reserved before the fields are read, so a nested reference to this same
        // instance finds a reserved entry and throws, since the object exists only after its
        // constructor runs.
        int key0 = identityMap.reserve();
        int backgroundRes = parcel.readInt();
        int heightDp = parcel.readInt();
        StickerListGridItemDecoration stickerListGridItemDecoration = (StickerListGridItemDecoration) parcel.readParcelable(StickerListOptions$$Parcelable.class.getClassLoader());
        // Built through the constructor, so a stored height of 0 or less becomes 243 and a null
        // decoration becomes a new default one.
        StickerListOptions entity = new StickerListOptions(backgroundRes, heightDp, stickerListGridItemDecoration);
        identityMap.put(key0, entity);
        identityMap.put(identity, entity);
        return entity;
    }
}
