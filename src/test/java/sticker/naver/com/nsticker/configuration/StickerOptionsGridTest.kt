package sticker.naver.com.nsticker.configuration

import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.parceler.Parcels
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The sticker options the editor hands the sticker panel go through a Parcel; the grid decoration
 * they carry then spaces a 4-column sticker grid: 400px wide, 80px stickers leave (400 - 320) / 3
 * = 26px per column gap, split between neighbours; the first row gets the full 8px on top, the
 * last row at the bottom.
 */
@RunWith(RobolectricTestRunner::class)
class StickerOptionsGridTest {

    @Test
    fun theParcelledOptionsSpaceTheStickerGrid() {
        val options = StickerOptions.Builder().enableSwipeStickerPack(true)
            .setStickerListOptions(StickerListOptions.Builder().setHeightDp(200).build())
            .build()
        val parcel = Parcel.obtain()
        parcel.writeParcelable(Parcels.wrap(options), 0)
        parcel.setDataPosition(0)
        val back: StickerOptions =
            Parcels.unwrap(parcel.readParcelable<Parcelable>(StickerOptions::class.java.classLoader))
        parcel.recycle()
        assertEquals(listOf(true, 200), listOf(back.isEnableSwipeStickerPack, back.stickerListOptions.heightDp))

        val context = RuntimeEnvironment.getApplication()
        val grid = RecyclerView(context)
        grid.layoutManager = GridLayoutManager(context, 4)
        grid.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(View(context).apply { layoutParams = RecyclerView.LayoutParams(80, 80) }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
            override fun getItemCount() = 8
        }
        grid.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY))
        grid.layout(0, 0, 400, 1000)

        val decoration = back.stickerListOptions.stickerListGridItemDecoration
        val offsets = (0 until grid.childCount).map { i ->
            Rect().also { decoration.getItemOffsets(it, grid.getChildAt(i), grid, RecyclerView.State()) }
        }
        assertEquals(Rect(0, 8, 20, 4), offsets[0])
        assertEquals(Rect(6, 8, 13, 4), offsets[1])
        assertEquals(Rect(6, 4, 13, 8), offsets[5])
    }
}
