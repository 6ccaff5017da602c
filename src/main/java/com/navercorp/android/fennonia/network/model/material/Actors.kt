/*
 * Wraps a nullable list of Actor and parcels it by hand. getActorsName joins the names that are
 * not empty, and the parcel methods share one layout that nests each Actor's own write and read.
 */
package com.navercorp.android.fennonia.network.model.material

import android.os.Parcel
import android.os.Parcelable

data class Actors(
    val actors: List<Actor>? = null,
): Parcelable {
    /**
     * Returns null both for a null list and when no actor has a name; for example, names "A",
     * null, "" and "B" give "A, B".
     */
    fun getActorsName(): String? {
        if (actors == null) return null
        val actorsName =
            actors.filter { !it.name.isNullOrEmpty() }.map { it.name }
        return if (actorsName.isEmpty()) null else actorsName.joinToString(", ")
    }

    // Null marker first, then the size and each actor
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (actors == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(actors.size)
            for (actor in actors) {
                actor.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Actors> {
        override fun createFromParcel(parcel: Parcel): Actors {
            // A 0 marker restores a null list rather than an empty one, so null and empty stay
            // distinct after the round trip.
            val actors = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                // Presizes the list to the stored count and reads exactly that many actors in the
                // order they were written.
                ArrayList<Actor>(size).apply {
                    repeat(size) { add(Actor.createFromParcel(parcel)) }
                }
            }
            return Actors(actors)
        }

        override fun newArray(size: Int): Array<Actors?> {
            return arrayOfNulls(size)
        }
    }
}
