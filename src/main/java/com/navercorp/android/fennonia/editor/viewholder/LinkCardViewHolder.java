package com.navercorp.android.fennonia.editor.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.fennonia.core.viewholder.BaseLinkCardViewHolder;
import com.navercorp.fennonia.core.viewmodel.LinkCardViewModel;

@StabilityInferred(parameters = 1)
public final class LinkCardViewHolder extends BaseLinkCardViewHolder<LinkCardViewModel> {
    public LinkCardViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
