package app.talreto

import android.os.Parcel
import kotlinx.parcelize.Parceler

/**
 * Writes and reads [TalreTo] values as plain strings in a parcel.
 * (Kotlin form of ParcelStringCreator.java, which stays out of the build: a Parceler used with
 * @TypeParceler must be a Kotlin object.)
 */
object ParcelStringCreator : Parceler<TalreTo> {

    fun readRequiredString(parcel: Parcel): String {
        // A null string throws IllegalArgumentException instead of producing a value.
        return requireNotNull(parcel.readString()) { "Required value was null." }
    }

    /**
     * Reads one string per value and must mirror write.
     */
    override fun create(parcel: Parcel): TalreTo = TalreTo(readRequiredString(parcel))

    fun writeRequiredString(value: String, parcel: Parcel, flags: Int) {
        // Ignores flags and writes the string unchanged.
        parcel.writeString(value)
    }

    override fun TalreTo.write(parcel: Parcel, flags: Int) {
        writeRequiredString(extension, parcel, flags)
    }
}
