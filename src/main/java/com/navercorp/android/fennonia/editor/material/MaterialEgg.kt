/*
 * Shows a dialog with no title that holds a single image. During onCreate, the image is read as
 * text from a raw resource, Base64-decoded, and turned into a bitmap for the image view. Touches
 * outside the dialog do not dismiss it.
 */
package com.navercorp.android.fennonia.editor.material

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.view.Window
import android.widget.ImageView

import com.navercorp.android.fennonia.editor.R

class MaterialEgg(context: Context) : Dialog(context) {

    private fun getImageEasterEgg(): Bitmap {
        val encodedImg =
            context.resources.openRawResource(R.raw.material_egg).reader().use {
                it.readText()
            }
        // Flag 0 is Base64.DEFAULT; malformed input makes decode throw IllegalArgumentException.
        val byteArray: ByteArray = Base64.decode(encodedImg, 0)
        return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(false)
        setContentView(R.layout.se_egg)

        val imgView = findViewById<ImageView>(R.id.se_egg_img)
        imgView.setImageBitmap(getImageEasterEgg())
    }
}
