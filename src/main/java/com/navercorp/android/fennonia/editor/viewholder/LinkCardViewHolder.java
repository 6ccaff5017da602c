/*
 * Holder for a link card block that adds nothing of its own; all binding comes from the inherited
 * generic holder typed to the link card view model.
 */
package com.navercorp.android.fennonia.editor.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.fennonia.core.viewholder.GenericViewHolderU;
import com.navercorp.fennonia.core.viewmodel.LinkCardViewModel;

@StabilityInferred(parameters = 1)
public final class LinkCardViewHolder extends GenericViewHolderU<LinkCardViewModel> {
    public LinkCardViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
