/*
 * Describes each editor bottom menu entry: the fragment class that shows its panel, a selector
 * drawable and a name string. Callers map a public Cineditor.Menu to an entry with fromMenu. They
 * then get a fresh panel fragment through fragment, and the entry's icon from the current theme
 * through getMenuDrawable.
 */
package com.navercorp.cineditor.presentation.menu

import android.app.Activity
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.navercorp.cineditor.Cineditor
import com.navercorp.cineditor.R
import com.navercorp.cineditor.presentation.menu.crop.CropMenuFragment
import com.navercorp.cineditor.presentation.menu.filter.FilterMenuFragment
import com.navercorp.cineditor.presentation.menu.music.MusicMenuFragment
import com.navercorp.cineditor.presentation.menu.sign.SignMenuFragment
import com.navercorp.cineditor.presentation.menu.speed.SpeedMenuFragment
import com.navercorp.cineditor.presentation.menu.volume.VolumeMenuFragment

/**
 * fragmentClass must name a Fragment subclass with a public no-argument constructor, because
 * fragment creates it by reflection.
 */
enum class BottomMenu(
    private val fragmentClass: Class<*>,
    @DrawableRes val defaultImageRes: Int,
    @StringRes val menuNameRes: Int,
) {
    FILTER(
        FilterMenuFragment::class.java,
        R.drawable.cineditor_selector_bottom_menu_filter,
        R.string.cineditor_menu_filter
    ),
    SPEED(
        SpeedMenuFragment::class.java,
        R.drawable.cineditor_selector_bottom_menu_speed,
        R.string.cineditor_menu_speed
    ),
    MUSIC(
        MusicMenuFragment::class.java,
        R.drawable.cineditor_selector_bottom_menu_music,
        R.string.cineditor_menu_music
    ),
    VOLUME(
        VolumeMenuFragment::class.java,
        R.drawable.cineditor_selector_bottom_menu_volume,
        R.string.cineditor_menu_vol,
    ),
    CROP(
        CropMenuFragment::class.java,
        R.drawable.cineditor_selector_bottom_menu_crop,
        R.string.cineditor_menu_ratio
    ),
    SIGN(
        SignMenuFragment::class.java,
        R.drawable.cineditor_selector_bottom_menu_sign,
        R.string.cineditor_menu_sign,
    ),
    ;

    /**
     * Each read builds a new instance, so two reads give two separate fragments; callers should
     * keep the one they attach.
     */
    val fragment: Fragment
        get() = fragmentClass.getConstructor().newInstance() as Fragment

    fun getMenuDrawable(activity: Activity): Drawable? {
        val typedValue = TypedValue()
        // The theme attribute menuIconDrawables should point to a style; its resourceId becomes
        // the style that the MenuIcon styleable is read from below.
        activity.theme.resolveAttribute(R.attr.menuIconDrawables, typedValue, true)
        val a = activity.obtainStyledAttributes(
            typedValue.resourceId,
            R.styleable.CineditorTheme_MenuIcon
        )

        // The when covers every entry, so each menu reads its own icon attribute; getDrawable
        // returns null if the style does not set that attribute.
        return when (this) {
            FILTER -> a.getDrawable(R.styleable.CineditorTheme_MenuIcon_filterIcon)
            SPEED -> a.getDrawable(R.styleable.CineditorTheme_MenuIcon_speedIcon)
            MUSIC -> a.getDrawable(R.styleable.CineditorTheme_MenuIcon_musicIcon)
            VOLUME -> a.getDrawable(R.styleable.CineditorTheme_MenuIcon_volumeIcon)
            CROP -> a.getDrawable(R.styleable.CineditorTheme_MenuIcon_cropIcon)
            SIGN -> a.getDrawable(R.styleable.CineditorTheme_MenuIcon_signIcon)
        }.also {
            // The TypedArray is recycled only after the drawable is read, and also still returns
            // that drawable.
            a.recycle()
        }
    }

    companion object {
        /**
         * Maps the public menu enum one-to-one onto these entries by name, e.g.
         * Cineditor.Menu.CROP gives CROP.
         */
        fun fromMenu(menu: Cineditor.Menu) = when (menu) {
            Cineditor.Menu.FILTER -> FILTER
            Cineditor.Menu.SPEED -> SPEED
            Cineditor.Menu.MUSIC -> MUSIC
            Cineditor.Menu.VOLUME -> VOLUME
            Cineditor.Menu.CROP -> CROP
            Cineditor.Menu.SIGN -> SIGN
        }
    }
}
