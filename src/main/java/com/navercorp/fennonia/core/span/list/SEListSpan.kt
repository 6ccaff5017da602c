/*
 * Wraps a bullet or decimal list span, forwards all list behaviour to it, and adds the editable
 * key and JSON value that store the paragraph's list style. The companion builds spans from a type
 * name or from that JSON. init copies density- and night-mode-dependent dimensions and colours
 * from resources into the shared fields of both list span classes. Spans measured or drawn before
 * init use the built-in defaults.
 */
package com.navercorp.fennonia.core.span.list

import android.content.Context
import android.content.res.Configuration
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.navercorp.fennonia.core.R
import com.navercorp.fennonia.core.span.EditableSpanValue
import org.json.JSONObject

class SEListSpan(private val delegate: IndexedListSpan)
    : IndexedListSpan by delegate
    , EditableSpanValue<JSONObject> {
    override val spanType: Int = 51
    override val key: String = LIST_TYPE2
    // Built once, on first access, from the delegate's type and level; index is not part of it.
    override val value: JSONObject by lazy {
        JSONObject().also {
            it.put("@ctype", "paragraphListStyle")
            it.put("type", type)
            it.put("level", level)
        }
    }

    // The shown delegates' copies keep level and index but start with margin 0 until setMargin
    // runs again.
    override fun copy(): SEListSpan = SEListSpan(delegate.copy())

    override fun toString() = "${this.type}, level=${this.level}, index=${this.index}"

    companion object {
        const val LIST_TYPE2 = "list"

        /**
         * Overwrites the marker colour of both list kinds. A later init that sees a changed
         * density or night mode replaces it with the resource colour.
         */
        fun applyNightMode(@ColorInt color: Int) {
            BulletListSpan.markerColor = color
            DecimalListSpan.markerColor = color
        }

        /**
         * Any type other than "decimal" gives a bullet span, and numbering starts at 1.
         */
        fun create(type: String, level: Int): SEListSpan {
            val delegate = when (type) {
                "decimal" -> DecimalListSpan(level, 1)
                else -> BulletListSpan(level, 1)
            }
            return SEListSpan(delegate)
        }
        private var densityDpi = 0
        /**
         * Starts at -1, which the masked night-mode bits never equal, so the first init always
         * loads resources.
         */
        private var uiNightMode = -1
        fun init(context: Context) {
            val densityDpi = context.resources.displayMetrics.densityDpi
            val uiNightMode = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            // Resources are reloaded only when density or night mode has changed since the last
            // call, because both can change which dimension and colour values apply.
            if (SEListSpan.densityDpi == densityDpi && SEListSpan.uiNightMode == uiNightMode) return

            SEListSpan.densityDpi = densityDpi
            SEListSpan.uiNightMode = uiNightMode
            BulletListSpan.apply {
                indentWidth = context.resources.getDimensionPixelSize(R.dimen.se_text_list_bullet_lead_width)
                baseMargin = context.resources.getDimensionPixelSize(R.dimen.se_text_list_bullet_marker_width)
                bulletRadius = context.resources.getDimension(R.dimen.se_text_list_bullet_solid_circle_radius)
                strokeCircleRadius = context.resources.getDimension(R.dimen.se_text_list_bullet_stroke_circle_radius)
                strokeWidth = context.resources.getDimension(R.dimen.se_text_list_bullet_stroke_circle_width)
                markerSize = context.resources.getDimensionPixelSize(R.dimen.se_text_list_bullet_solid_rect_half_size)
                markerColor = ContextCompat.getColor(context, R.color.se_text_list_marker)
            }

            DecimalListSpan.apply {
                indentWidth = context.resources.getDimensionPixelSize(R.dimen.se_text_list_decimal_lead_width)
                baseMargin = context.resources.getDimensionPixelSize(R.dimen.se_text_list_decimal_marker_width)
                textSize = context.resources.getDimension(R.dimen.se_text_list_decimal_marker_text)
                markerColor = ContextCompat.getColor(context, R.color.se_text_list_marker)
            }
        }

        /**
         * The JSON's index is not read; getString and getInt throw JSONException when type or
         * level is missing or has the wrong type.
         */
        fun fromJson(json: JSONObject): SEListSpan {
            val type = json.getString("type")
            val level = json.getInt("level")
            return create(type, level)
        }
    }
}
