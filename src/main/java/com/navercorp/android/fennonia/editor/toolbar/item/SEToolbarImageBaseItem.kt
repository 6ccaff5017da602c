/*
 * Base for icon-only toolbar buttons. createToolbarItemView inflates one layout, sizes it, sets
 * its accessibility text and icon, then hands it to setLayoutAndIcon, which keeps references for
 * later updates. The same view is reused for the option bar, and the more-menu getters expose the
 * description, more-menu icon and accessibility ids. After iconResId or contentDescriptionResId
 * changes, refreshView must be called to push the new values onto the kept views.
 */
package com.navercorp.android.fennonia.editor.toolbar.item

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.databinding.SeLayoutToolbarImageBaseItemBinding
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent

abstract class SEToolbarImageBaseItem<T : ToolbarEvent>(
    @DrawableRes iconResId: Int,
    @DrawableRes moreIconResId: Int,
    @param:StringRes val descResId: Int = R.string.se_common_item_name,
    @param:StringRes var contentDescriptionResId: Int = R.string.se_common_item_name
) : SEToolbarBaseItem<T>(icon = iconResId) {

    /**
     * Holds the most recently created view, so after both toolbar and option bar views exist, only
     * the later one is referenced. It is null before any view is created.
     */
    override var toolbarItemView: View? = null
    /**
     * Null until a view is created, so refreshView does nothing before then.
     */
    var imageView: ImageView? = null

    /**
     * Changing this after creation has no visible effect until refreshView runs.
     */
    @DrawableRes
    var iconResId: Int = iconResId
    var moreIconResId: Int = moreIconResId

    override fun createToolbarItemView(context: Context): View {
        val binding = SeLayoutToolbarImageBaseItemBinding.inflate(LayoutInflater.from(context))
        // The item takes the width of its content and fills the toolbar's height.
        binding.root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        binding.root.contentDescription = context.getString(contentDescriptionResId)

        binding.imageView.setImageResource(iconResId)
        // This must come last so the references point at a fully set-up view. Subclasses override
        // setLayoutAndIcon as a hook, as the gallery item does.
        setLayoutAndIcon(binding.root, binding.imageView)
        return binding.root
    }

    /**
     * Overrides must call super; otherwise toolbarItemView and imageView stay null and refreshView
     * cannot update anything.
     */
    open fun setLayoutAndIcon(itemLayout: ViewGroup?, iconView: ImageView?) {
        toolbarItemView = itemLayout
        imageView = iconView
    }

    @get:StringRes
    override val moreItemDescRes: Int
        get() = descResId

    @get:DrawableRes
    override val moreItemIconRes: Int
        get() = moreIconResId

    @get:StringRes
    override val moreItemTalkBackRes: Int
        get() = contentDescriptionResId

    override fun createOptionBarItemView(context: Context): View {
        // Each call inflates a separate view and replaces the kept references with it.
        return createToolbarItemView(context)
    }

    /**
     * Reapplies the current icon and accessibility string to the last created views. The string is
     * looked up through the view's own context.
     */
    fun refreshView() {
        imageView?.setImageResource(iconResId)
        toolbarItemView?.contentDescription = toolbarItemView?.context?.getString(contentDescriptionResId)
    }
}
