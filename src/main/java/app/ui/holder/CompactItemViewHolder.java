package app.ui.holder;

import Cl.k_2;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;

import app.ui.holder.base.CompactItemHolder;

import editor.binding.SuperflexChatMessageOwnerBinding;

/**
 * Maps SuperflexChatMessageOwnerBinding's name, content and anchor views to title, subtitle and
 * icon.
 */
@StabilityInferred(parameters = 0)
public final class CompactItemViewHolder extends CompactItemHolder {

    public static final int stableVersion = 8;

    @k_2
    public final TextView titleView;

    @k_2
    public final TextView subtitleView;

    @k_2
    public final ImageView iconView;


    /**
     * The views are captured once after super(binding). The getters always return these
     * references.
     */
    public CompactItemViewHolder(@k_2 SuperflexChatMessageOwnerBinding binding) {
        super(binding);

        titleView = binding.name;
        subtitleView = binding.content;
        iconView = binding.anchor;
    }

    @k_2
    @Override
    public ImageView getIconView() {
        return iconView;
    }

    @k_2
    @Override
    public TextView getSubtitleView() {
        return subtitleView;
    }

    @k_2
    @Override
    public TextView getTitleView() {
        return titleView;
    }
}
