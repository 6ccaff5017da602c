/*
 * Moves TalreTo values through an Android Parcel one string at a time: b casts the value, takes
 * its string with unboxImpl and writes it, while a reads a string back and passes it to
 * TalreTo.box.
 */
package app.talreto;

import androidx.annotation.NonNull;

import android.os.Parcel;

import androidx.compose.runtime.internal.StabilityInferred;

/**
 * Writes and reads {@link TalreTo} values as plain strings in a parcel.
 */
@StabilityInferred(parameters = 1)
public final class ParcelStringCreator implements yk.c_2 {
    public static final int $stable = 0;

    @NonNull
    public static final ParcelStringCreator INSTANCE = new ParcelStringCreator();

    @NonNull
    public String readRequiredString(@NonNull Parcel parcel) {
        String string = parcel.readString();
        if (string != null) {
            return string;
        }
        throw new IllegalArgumentException("Required value was null.".toString());
    }

    @Override
    public Object a(Parcel parcel) {
        return TalreTo.box(readRequiredString(parcel));
    }

    public void writeRequiredString(@NonNull String value, @NonNull Parcel parcel, int flags) {
        // Ignores flags and writes the string unchanged. Reading returns it unchanged.
        parcel.writeString(value);
    }

    @Override
    public void b(Object value, Parcel parcel, int flags) {
        // Any value that is not a TalreTo fails here with ClassCastException.
        writeRequiredString(((TalreTo) value).unboxImpl(), parcel, flags);
    }

    @Override
    @NonNull
    public TalreTo[] newArray(int size) {
        return yk.c_2.a_2.a(this, size);
    }
}
