package app.talreto;

import Cl.k_2;

import android.os.Parcel;

import androidx.compose.runtime.internal.StabilityInferred;

/**
 * Writes and reads {@link TalreTo} values as plain strings in a parcel.
 */
@StabilityInferred(parameters = 1)
public final class ParcelStringCreator implements yk.c_2 {
    public static final int $stable = 0;

    @k_2
    public static final ParcelStringCreator INSTANCE = new ParcelStringCreator();

    @k_2
    public String readRequiredString(@k_2 Parcel parcel) {
        // A null string throws IllegalArgumentException instead of producing a value.
        String string = parcel.readString();
        if (string != null) {
            return TalreTo.Companion.from(string);
        }
        throw new IllegalArgumentException("Required value was null.".toString());
    }

    /**
     * Reads one string per value and must mirror b.
     */
    @Override
    public Object a(Parcel parcel) {
        return TalreTo.box(readRequiredString(parcel));
    }

    public void writeRequiredString(@k_2 String value, @k_2 Parcel parcel, int flags) {
        // Ignores flags and writes the string unchanged. Reading passes it through
        // TalreTo.Companion.from.
        parcel.writeString(value);
    }

    @Override
    public void b(Object value, Parcel parcel, int flags) {
        writeRequiredString(((TalreTo) value).unboxImpl(), parcel, flags);
    }

    @Override
    @k_2
    public TalreTo[] newArray(int size) {
        return yk.c_2.a_2.a(this, size);
    }
}
