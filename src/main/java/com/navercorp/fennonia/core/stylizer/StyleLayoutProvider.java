package com.navercorp.fennonia.core.stylizer;

import Nullability.NonNull2;
import Nullability.Nullable2;

import android.view.View;

import com.navercorp.fennonia.core.viewholder.BaseViewHolder;
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel;

import kotlin.jvm.functions.Function1;

public interface StyleLayoutProvider {

    /**
     * meta may be null; the three strings are required. viewHolderCreator turns a View into the
     * holder returned with the layout.
     */
    @NonNull2
    SEBaseViewModel.LayoutResAndHolder createLayout(
        @NonNull2 String type,
        @NonNull2 String headerType,
        @NonNull2 String headerValue,
        @Nullable2 ComponentMeta meta,
        @NonNull2 Function1<? super View, ? extends BaseViewHolder<? extends SEBaseViewModel<?>>> viewHolderCreator
    );

}
