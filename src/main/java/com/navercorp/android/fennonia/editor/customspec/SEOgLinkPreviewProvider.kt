/*
 * Builds the preview View for an OG link component by choosing a data-binding layout from the
 * component's layout string. getPreviewLayout dispatches on that string to one builder method per
 * layout. Each builder inflates its binding, assigns the component to the binding's
 * ogLinkComponent variable so the layout's expressions read from it, and returns the binding root.
 * Every method is open, so a subclass can replace the dispatch or a single layout's view.
 */
package com.navercorp.android.fennonia.editor.customspec

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.document.component.OGLinkComponent
import com.navercorp.android.fennonia.editor.databinding.SeOglinkDialogLargeImageBinding
import com.navercorp.android.fennonia.editor.databinding.SeOglinkDialogMomentBinding
import com.navercorp.android.fennonia.editor.databinding.SeOglinkDialogShoppingBinding
import com.navercorp.android.fennonia.editor.databinding.SeOglinkDialogSmallImageBinding
import com.navercorp.android.fennonia.editor.databinding.SeOglinkDialogTextBinding
import com.navercorp.android.smarteditor.editor.databinding.SeOglinkDialogVerticalImageBinding

/**
 * OG 링크 컴포넌트의 레이아웃별 미리보기 뷰를 만든다.
 */
open class SEOgLinkPreviewProvider {
    open fun getPreviewLayout(component: OGLinkComponent, layoutInflater: LayoutInflater, previewContainer: ViewGroup): View {
        // Matching is by exact string. Any value not listed, such as an unknown or newly added
        // layout name, falls to the small image preview, so every component still gets a view.
        return when (component.layout) {
            "text" -> getTextPreview(component, layoutInflater, previewContainer)
            "vertical_image" -> getVerticalImageOglinkPreview(component, layoutInflater, previewContainer)
            "large_image" -> getBigOglinkPreview(component, layoutInflater, previewContainer)
            "moment" -> getMomentOglinkPreview(component, layoutInflater, previewContainer)
            "shopping_affiliate_image" -> getShoppingPreview(component, layoutInflater, previewContainer)
            else -> getSmallOglinkPreview(component, layoutInflater, previewContainer)
        }
    }

    open fun getSmallOglinkPreview(component: OGLinkComponent, layoutInflater: LayoutInflater, previewContainer: ViewGroup): View {
        // Passing false for attachToParent gives the view layout params from the container without
        // adding it, so the caller must add the returned root itself.
        val binding =  SeOglinkDialogSmallImageBinding.inflate(layoutInflater, previewContainer, false).apply{
            // Setting a binding variable schedules a rebind, so the views pick up the component's
            // data on the next binding pass rather than inside this call.
            ogLinkComponent = component
        }
        return binding.root
    }

    open fun getBigOglinkPreview(component: OGLinkComponent, layoutInflater: LayoutInflater, previewContainer: ViewGroup): View {
        // Used for the "large_image" layout; the inflate and bind steps match the small preview,
        // and only the binding class differs.
        val binding =  SeOglinkDialogLargeImageBinding.inflate(layoutInflater, previewContainer, false).apply{
            ogLinkComponent = component
        }
        return binding.root
    }

    open fun getTextPreview(component: OGLinkComponent, layoutInflater: LayoutInflater, previewContainer: ViewGroup): View {
        val binding =  SeOglinkDialogTextBinding.inflate(layoutInflater, previewContainer, false).apply{
            ogLinkComponent = component
        }
        return binding.root
    }

    open fun getMomentOglinkPreview(component: OGLinkComponent, layoutInflater: LayoutInflater, previewContainer: ViewGroup): View {
        val binding =  SeOglinkDialogMomentBinding.inflate(layoutInflater, previewContainer, false).apply{
            ogLinkComponent = component
        }
        return binding.root
    }

    open fun getShoppingPreview(component: OGLinkComponent, layoutInflater: LayoutInflater, previewContainer: ViewGroup): View {
        // Used for the "shopping_affiliate_image" layout.
        val binding =  SeOglinkDialogShoppingBinding.inflate(layoutInflater, previewContainer, false).apply{
            ogLinkComponent = component
        }
        return binding.root
    }

    open fun getVerticalImageOglinkPreview(component: OGLinkComponent, layoutInflater: LayoutInflater, previewContainer: ViewGroup): View {
        val binding =  SeOglinkDialogVerticalImageBinding.inflate(layoutInflater, previewContainer, false).apply{
            ogLinkComponent = component
        }
        return binding.root
    }
}
