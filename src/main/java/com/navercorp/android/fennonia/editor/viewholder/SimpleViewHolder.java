/*
 * Holder for a simple block that has only a constructor; all binding and behavior come from the
 * inherited generic holder.
 */
package com.navercorp.android.fennonia.editor.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.fennonia.core.viewholder.GenericViewHolderL;

@StabilityInferred(parameters = 1)
public final class SimpleViewHolder extends GenericViewHolderL {
    public SimpleViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
