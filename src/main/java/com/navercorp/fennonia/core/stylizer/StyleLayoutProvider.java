/*
 * Declares one factory call that returns a layout resource paired with a view holder for a
 * component type, a header type and value and an optional ComponentMeta, given a function from a
 * View to a BaseViewHolder.
 */
package com.navercorp.fennonia.core.stylizer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.View;

import com.navercorp.fennonia.core.viewholder.BaseViewHolder;
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel;

import kotlin.jvm.functions.Function1;

public interface StyleLayoutProvider {

    @NonNull
    SEBaseViewModel.LayoutResAndHolder createLayout(
        @NonNull String type,
        @NonNull String headerType,
        @NonNull String headerValue,
        @Nullable ComponentMeta meta,
        @NonNull Function1<? super View, ? extends BaseViewHolder<? extends SEBaseViewModel<?>>> viewHolderCreator
    );

}
