/*
 * Holder for a placeholder block with no behavior of its own, relying fully on the inherited
 * generic holder; the class stays open to subclasses.
 */
package com.navercorp.android.fennonia.editor.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.fennonia.core.viewholder.GenericViewHolderO;

@StabilityInferred(parameters = 1)
public class PlaceholderViewHolder extends GenericViewHolderO {
    public PlaceholderViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
