/*
 * Adds an onTableScrolled data-binding attribute that forwards the given listener to an
 * SEHorizontalScrollView's horizontal scroll callback.
 */
@file:JvmName("SETableViewHolderKt")

package com.navercorp.fennonia.core.viewholder

import androidx.databinding.BindingAdapter
import com.navercorp.fennonia.core.view.SEHorizontalScrollView

@BindingAdapter("onTableScrolled")
fun setOnTableScrolled(tableScrollView: SEHorizontalScrollView, listener: SEHorizontalScrollView.OnHorizontalScrollListener) {
    tableScrollView.setOnHorizontalScrollListener(listener)
}
