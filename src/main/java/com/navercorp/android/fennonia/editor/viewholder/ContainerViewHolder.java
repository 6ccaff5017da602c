/*
 * Hands the container and layout views of a container block to the inherited schedule holder, the
 * first as the content view and the second as the background view. Both are looked up once in the
 * constructor, and either may be null if the layout lacks that id.
 */
package com.navercorp.android.fennonia.editor.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.fennonia.core.viewholder.ScheduleViewHolder;

@StabilityInferred(parameters = 0)
public class ContainerViewHolder extends ScheduleViewHolder {
    @Nullable private final View containerView;
    @Nullable private final View layoutView;

    public ContainerViewHolder(@NonNull View itemView) {
        super(itemView);
        containerView = itemView.findViewById(R.id.container);
        layoutView = itemView.findViewById(R.id.layout);
    }

    @Override
    @Nullable
    public View getContentView() {
        return containerView;
    }

    @Override
    @Nullable
    public View getBackgroundView() {
        return layoutView;
    }
}
