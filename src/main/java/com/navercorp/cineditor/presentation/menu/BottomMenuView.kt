/*
 * A ConstraintLayout that inflates the bottom menu layout into itself. It sets an optional title
 * from an XML attribute and hands a view model to the data binding. It also keeps a per-id cache
 * of findViewById results.
 */
package com.navercorp.cineditor.presentation.menu

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.ui.menu.BaseGlobalViewModelFragment
import com.navercorp.cineditor.R
import app.databinding.editor.BottomMenuViewBinding

class BottomMenuView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr)
{
    /**
     * Holds only views that were found; a missing id is looked up again on every call.
     */
    val views = mutableMapOf<Int, View>()

    /**
     * attachToParent is true, so the layout's views become children of this view.
     */
    val binding: BottomMenuViewBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.cineditor_bottom_menu_view,
        this,
        true
    )

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.BottomMenuView)
        val titleRes = a.getResourceId(R.styleable.BottomMenuView_bottomNavTitle, -1)
        // getResourceId falls back to -1 when bottomNavTitle is absent, so centerText keeps its
        // layout text unless a title is given.
        if (titleRes > 0) {
            binding.centerText.setText(titleRes)
        }
        a.recycle()
    }

    fun setViewModel(viewModel: BaseGlobalViewModelFragment) {
        binding.viewModel = viewModel
    }

    /**
     * Call this after views are replaced, or findCachedViewById keeps returning the old ones.
     */
    fun clearViews() {
        views.clear()
    }

    fun findCachedViewById(id: Int): View? {
        var v = views[id]
        if (v == null) {
            v = findViewById(id)
            if (v != null) {
                views[id] = v
            }
        }
        return v
    }
}
