/*
 * Hosts an open-graph link card drawn with Compose, whose UI state lives in a MutableState built
 * from the view model. The constructor stores the model and installs the composable only when a
 * ComponentMeta is passed in. Each later onBind rebuilds the state, which triggers recomposition.
 * It then copies the layout's wrapper margins onto the toolbar container.
 */
package com.navercorp.android.fennonia.editor.viewholder

import app.editor.input.EditTextKeyBinder
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import com.navercorp.android.fennonia.commons.ui.DimensionUtils
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.viewholder.compose.oglink.SEOgLinkState
import com.navercorp.android.fennonia.editor.viewholder.compose.oglink.SEOglinkComponent
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorOGLinkViewModel
import com.navercorp.fennonia.core.stylizer.ComponentMeta
import com.navercorp.fennonia.core.stylizer.StyleAttributes.getMarginBottom
import com.navercorp.fennonia.core.stylizer.StyleAttributes.getMarginLeft
import com.navercorp.fennonia.core.stylizer.StyleAttributes.getMarginRight
import com.navercorp.fennonia.core.stylizer.StyleAttributes.getMarginTop
import com.navercorp.fennonia.core.viewholder.BaseViewHolder

open class SEEditorOglinkViewHolder(
    model: SEEditorOGLinkViewModel,
    view: View,
    meta: ComponentMeta?
) : BaseViewHolder<SEEditorOGLinkViewModel>(view), EditTextKeyBinder {
    /**
     * Set only by setupCompose; while it is false, onBind skips both the state update and the
     * margin changes.
     */
    private var contentSet = false

    private val stateDelegate = lazy {
        // While this runs the delegate is not yet initialized, so currentState returns an empty
        // SEOgLinkState instead of re-entering the lazy.
        mutableStateOf(buildState(model))
    }
    private val stateHolder: MutableState<SEOgLinkState> by stateDelegate
    private val toolbarContainer: ViewGroup? by lazy {
        view.findViewById(R.id.fl_layer_toolbar)
    }
    /**
     * The id may be missing from the layout, in which case setContent is skipped through the safe
     * call.
     */
    final override val composeView: ComposeView? = view.findViewById(R.id.compose_view)
    
    init {
        // Assigned before setupCompose because the composable reads viewModel.editorKey.
        viewModel = model

        if (meta != null) {
            setupCompose()
        }
    }

    private fun setupCompose() {
        contentSet = true

        composeView?.setContent {
            SEOglinkComponent(
                editorKey = viewModel.editorKey,
                state = stateHolder.value,
                onSurfaceClick = {
                    onTouchAction(itemView, null)
                }
            )
        }
    }

    /**
     * Copies the current state, so any field not listed here keeps its earlier value.
     * model.componentMeta must hold an entry for model.layout, or the !! throws.
     */
    fun buildState(model: SEEditorOGLinkViewModel): SEOgLinkState {
        val current = currentState()
        return current.copy(
            layoutMeta = model.componentMeta?.layouts?.get(model.layout)!!,
            title = model.title,
            description = model.description,
            domain = model.domain,
            thumbnail = model.thumbnail?.src,
            hasIcon = model.video,
        )
    }

    // Starts from an empty state until the compose state has been created
    fun currentState(): SEOgLinkState {
        return if (stateDelegate.isInitialized()) stateHolder.value else SEOgLinkState()
    }

    override fun onBind(model: SEEditorOGLinkViewModel) {
        super.onBind(model)
        if (!contentSet) {
            return
        }

        // Writing a new value to the MutableState makes SEOglinkComponent recompose with the new
        // title, thumbnail and layout.
        stateHolder.value = buildState(model)

        // The wrapper object of the chosen layout meta supplies the four margins applied below.
        val wrapper = stateHolder.value.layoutMeta.getObject("wrapper")

        toolbarContainer?.let { view ->
            val params = view.layoutParams as ViewGroup.MarginLayoutParams
            with(DimensionUtils) {
                params.run {
                    // The margins are dp values from the meta, converted to pixels through
                    // DimensionUtils.dpToPx.
                    topMargin = dpToPx(getMarginTop(wrapper))
                    bottomMargin = dpToPx(getMarginBottom(wrapper))
                    leftMargin = dpToPx(getMarginLeft(wrapper))
                    rightMargin = dpToPx(getMarginRight(wrapper))
                }
            }
            // Assigning layoutParams back makes the view request a new layout, so the changed
            // margins take effect.
            view.layoutParams = params
        }
    }
}
