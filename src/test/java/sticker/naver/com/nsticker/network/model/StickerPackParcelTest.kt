/*
 * Round-trips StickerPack objects parsed by Gson through Parceler and an Android Parcel, then
 * compares fields. roundTrip writes the wrapped pack, rewinds, reads it back with the model's
 * class loader and unwraps it. One test covers a full server JSON, the other a pack with only its
 * name, so the Boolean flags stay null.
 */
package sticker.naver.com.nsticker.network.model

import android.os.Parcel
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.parceler.Parcels
import org.robolectric.RobolectricTestRunner

/**
 * The sticker panel reads packs from the sticker server's JSON and hands the chosen pack on in a
 * Parcel: what comes out of the Parcel is the pack that went in, nullable flags included.
 */
@RunWith(RobolectricTestRunner::class)
class StickerPackParcelTest {

    private fun roundTrip(pack: StickerPack): StickerPack {
        val parcel = Parcel.obtain()
        try {
            parcel.writeParcelable(Parcels.wrap(pack), 0)
            // Rewinds to the start; reading from the write position would find no data.
            parcel.setDataPosition(0)
            // StickerPack's class loader lets the Parcel find Parceler's wrapper class for the
            // pack.
            val wrapped = parcel.readParcelable<android.os.Parcelable>(StickerPack::class.java.classLoader)
            return Parcels.unwrap(wrapped)
        } finally {
            // Recycled in finally so a failed read still returns the parcel.
            parcel.recycle()
        }
    }

    @Test
    fun packFromServerJsonSurvivesTheParcel() {
        // packOrder arrives as the string "3"; trimMargin strips the leading | from the continued
        // lines.
        val json = """{"pack":"cony","fileUrl":"files/cony.zip","md5":"abc","key":"k1","packOrder":"3",
            |"defaultSupport":true,"isAnimated":false,"stickerType":"static",
            |"tabOnImageUrl":"on.png","tabOffImageUrl":"off.png"}""".trimMargin()
        val pack = Gson().fromJson(json, StickerPack::class.java)

        val back = roundTrip(pack)

        // Whole-object equality first, then single fields so a failure names the one that changed.
        assertEquals(pack, back)
        assertEquals("cony", back.pack)
        assertEquals(true, back.defaultSupport)
        assertEquals(false, back.isAnimated)
        assertEquals("off.png", back.tabOffImageUrl)
    }

    @Test
    fun missingFlagsStayNull() {
        val pack = Gson().fromJson("""{"pack":"brown"}""", StickerPack::class.java)

        val back = roundTrip(pack)

        assertEquals("brown", back.pack)
        // Null rather than false: Gson leaves the absent flags null and the Parcel must keep them
        // so.
        assertNull(back.defaultSupport)
        assertNull(back.isAnimated)
    }
}
