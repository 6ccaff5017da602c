package com.navercorp.android.fennonia.editor.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.fennonia.core.viewholder.BasePlainViewHolder;

@StabilityInferred(parameters = 1)
public final class PlainViewHolder extends BasePlainViewHolder {
    public PlainViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
