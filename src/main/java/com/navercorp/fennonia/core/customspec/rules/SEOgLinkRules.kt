/*
 * Works out an open graph embed's display size from its original width and height, filling a
 * missing side at a 16:9 ratio.
 */
package com.navercorp.fennonia.core.customspec.rules

import app.document.component.OembedComponent
import com.navercorp.fennonia.core.utils.Size

/**
 * 오픈그래프 컴포넌트 특화 커스텀 스펙
 */
open class SEOgLinkRules {
    open fun getOembedSize(model: OembedComponent): Size {
        var width = model.originalWidth?:0
        var height = model.originalHeight?:0

        if (width == 0 && height == 0) {
            width = 290
            height = 163
        } else if (width == 0) {
            // For example, height 90 gives width 160, and height 100 gives 177 after truncation.
            width = (height * 16.0f / 9.0f).toInt()
        } else if (height == 0) {
            height = (width * 9.0f / 16.0f).toInt()
        }

        return Size(width, height)
    }
}
