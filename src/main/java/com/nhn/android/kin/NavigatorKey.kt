/*
 * Holds the route keys an activity was started for, as a Parcelable intent extra stored under
 * EXTRA_KEY, so lifecycle callbacks can tell which routes an activity belongs to.
 */
package com.nhn.android.kin

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import app.parcel.ClassRetainedAnnotation

@StabilityInferred(parameters = 0)
@ClassRetainedAnnotation
data class NavigatorKey(
    val routeKeys: MutableList<String> = mutableListOf(),
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NavigatorKey> = Creator()

        /**
         * Prefixed with Navigator's fully qualified class name.
         */
        val EXTRA_KEY = "${Navigator::class.java.name}.route_key"
    }

    fun hasRouteKey(routeKey: String) = routeKeys.contains(routeKey)

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(routeKeys)
    }

    class Creator : Parcelable.Creator<NavigatorKey> {
        override fun createFromParcel(parcel: Parcel): NavigatorKey {
            // Reads back the list written by writeStringList, in the same order.
            return NavigatorKey(parcel.createStringArrayList()!!)
        }

        override fun newArray(size: Int): Array<NavigatorKey?> {
            return arrayOfNulls(size)
        }
    }
}
