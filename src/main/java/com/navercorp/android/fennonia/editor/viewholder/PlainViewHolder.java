/*
 * Holder for a plain block that has only a constructor; all binding and behavior come from the
 * inherited generic holder.
 */
package com.navercorp.android.fennonia.editor.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.fennonia.core.viewholder.GenericViewHolderF;

@StabilityInferred(parameters = 1)
public final class PlainViewHolder extends GenericViewHolderF {
    public PlainViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
