/*
 * Lets callers configure an ImageComponent.Builder inside a lambda and receive its build Result in
 * one call.
 */
@file:JvmName("ImageComponentKt")

package com.navercorp.android.fennonia.document.component

import com.navercorp.android.fennonia.document.component.base.Component

inline fun imageComponent(buildComponent: ImageComponent.Builder.() -> Unit): Component.BaseBuilder.Result<ImageComponent> =
    ImageComponent.Builder()
        .apply(buildComponent)
        .build()
