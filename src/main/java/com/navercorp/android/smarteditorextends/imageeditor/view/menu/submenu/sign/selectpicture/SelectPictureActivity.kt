/*
 * Shows the picture paths passed in the intent as a selectable grid and returns the chosen
 * positions to the caller. The column count comes from the window width, so grid setup runs at
 * once if the decor view is already laid out, or otherwise from a one-shot layout listener. Both
 * paths do the same setup. Apply sends RESULT_OK with the selected positions, while close finishes
 * without setting a result.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign.selectpicture

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.smarteditorextends.imageeditor.R
import app.editor.util.DisplayUtils

class SelectPictureActivity: AppCompatActivity() {

    /**
     * The window width divided by 120dp in pixels, rounded down; for example, a 1080px window at
     * 3x density gives 1080 / 360 = 3 columns.
     */
    private val spanCount: Int
        get() {
            val itemPx: Int = DisplayUtils.dpToPx(120f)
            return window.decorView.width / itemPx
        }

    private lateinit var pictureRecyclerView: RecyclerView
    private lateinit var pictureAdapter: SelectPictureAdapter

    companion object {
        /**
         * The caller puts the picture paths under this key; the positions returned under
         * selectedPicturesKey index into this list.
         */
        const val pictureListKey = "picturePathList"
        const val selectedPicturesKey = "selectedPictures"
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.select_picture_activity)

        pictureRecyclerView = findViewById(R.id.pictures)
        pictureAdapter = SelectPictureAdapter()

        findViewById<TextView>(R.id.apply)
            .setOnClickListener { onApplyClick() }

        // Finishing without setResult leaves the caller with RESULT_CANCELED and no data.
        findViewById<ImageView>(R.id.close)
            .setOnClickListener { finish() }

        val decorView = window.decorView

        // View width must be greater than 0 to get the proper count of span.
        if (ViewCompat.isLaidOut(decorView) && !decorView.isLayoutRequested) {
            pictureRecyclerView.layoutManager = GridLayoutManager(this, spanCount)
            pictureRecyclerView.addItemDecoration(GridSpacingItemDecoration(spanCount = spanCount))

            // A missing extra becomes an empty list, so the grid shows no items.
            val pictureList: List<String?> = intent
                .getStringArrayListExtra(pictureListKey) ?: listOf()

            pictureAdapter.setItems(pictureList)

            pictureRecyclerView.adapter = pictureAdapter
        } else {
            decorView
                .addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removing the listener first makes setup run once; otherwise every later
                        // layout change would add another spacing decoration and reset the
                        // adapter.
                        v.removeOnLayoutChangeListener(this)

                        pictureRecyclerView.layoutManager = GridLayoutManager(
                            this@SelectPictureActivity, spanCount
                        )

                        pictureRecyclerView.addItemDecoration(
                            GridSpacingItemDecoration(spanCount = spanCount)
                        )

                        val pictureList: List<String?> = intent
                            .getStringArrayListExtra(pictureListKey) ?: listOf()

                        pictureAdapter.setItems(pictureList)

                        pictureRecyclerView.adapter = pictureAdapter
                    }
                })
        }
    }

    private fun onApplyClick() {
        val data = Intent()

        val selectedIndexList: List<Int> = pictureAdapter.selectedPositions

        // The copy is needed because the extra must be an ArrayList, while the adapter exposes a
        // List.
        data.putIntegerArrayListExtra(selectedPicturesKey, ArrayList(selectedIndexList))

        setResult(RESULT_OK, data)
        finish()
    }
}
