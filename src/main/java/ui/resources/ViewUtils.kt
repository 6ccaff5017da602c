package ui.resources

import android.view.View
import android.view.ViewGroup
import com.navercorp.android.fennonia.commons.ui.DimensionUtils

object ViewUtils {

    /**
     * Sets the space above the view (its top margin) to spacingDp dp; a view whose layout params
     * take no margins is left as it is.
     */
    fun setSpacing(view: View, spacingDp: Int) {
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.topMargin = DimensionUtils.dpToPx(spacingDp)
        view.layoutParams = params
    }
}
