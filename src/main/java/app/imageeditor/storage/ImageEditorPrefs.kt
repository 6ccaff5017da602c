/*
 * Persists image-editor settings in one private SharedPreferences file. Filter order and favourite
 * LUTs are kept as raw strings, and the last text sign is split across separate keys. Each save
 * uses apply(), so reads see new values at once while the disk write happens asynchronously.
 * clearPreferences wipes every key in the file, the sign included.
 */
package app.imageeditor.storage

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import app.editor.util.DisplayUtils
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign.texteditor.SignTextScalable
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign.texteditor.SignTextState

object ImageEditorPrefs {
    private const val PREFS_NAME = "image_editor_preference"

    private const val FILTER_ORDER_KEY = "filter_order"
    private const val FAVORITE_LUTS_KEY = "favorite_luts"

    fun getPrefs(context: Context): SharedPreferences {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun saveFilterOrder(context: Context, filterOrder: String?) {
        getPrefs(context).edit().apply {
            putString(FILTER_ORDER_KEY, filterOrder)
            apply()
        }
    }

    @JvmStatic
    fun getFilterOrder(context: Context): String? {
        return getPrefs(context).getString(FILTER_ORDER_KEY, null)
    }

    @JvmStatic
    fun saveFavoriteLuts(context: Context, favoriteLuts: String) {
        getPrefs(context).edit().apply {
            putString(FAVORITE_LUTS_KEY, favoriteLuts)
            apply()
        }
    }

    @JvmStatic
    fun getFavoriteLuts(context: Context): String {
        // Returns an empty string, never null, when nothing has been saved.
        return getPrefs(context).getString(FAVORITE_LUTS_KEY, "") ?: ""
    }

    @JvmStatic
    fun clearPreferences(context: Context) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().apply {
            clear()
            apply()
        }
    }

    @JvmStatic
    fun saveTextSign(context: Context, textSign: SignTextScalable) {
        // Null or empty text is not stored, and any previously saved sign is left in place.
        val text = textSign.signText ?: return

        if (text.isEmpty()) {
            return
        }

        // These keys are unprefixed and share the file with the filter and LUT keys.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putString("text", text)
            .putBoolean("bold", textSign.isBold())
            .putBoolean("underline", textSign.isUnderline())
            .putInt("textColor", textSign.signTextColor)
            .putInt("bgColor", textSign.signBackgroundColor)
            .putFloat("scale", textSign.getScale())
            .apply()
    }

    @JvmStatic
    fun loadTextSign(context: Context) : SignTextScalable? {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

        // Saved text decides the result: without it the method returns null even if other sign
        // keys exist.
        val text = prefs.getString("text", null)

        var signTextState: SignTextState? = null

        if (text != null) {
            signTextState = SignTextState()
            signTextState.setSignText(text)
            // Defaults when a key is missing: bold and underline off, white text, scale 1, and a
            // background built by DisplayUtils.colorWithAlpha from black with alpha 0.
            signTextState.setBold(prefs.getBoolean("bold", false))
            signTextState.setUnderline(prefs.getBoolean("underline", false))
            signTextState.setSignBackgroundColor(prefs.getInt("bgColor", DisplayUtils.colorWithAlpha(Color.BLACK, 0)))
            signTextState.setSignTextColor(prefs.getInt("textColor", Color.WHITE))
            signTextState.setScale(prefs.getFloat("scale", 1f))
        }

        return signTextState
    }
}
