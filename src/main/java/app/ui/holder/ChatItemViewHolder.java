package app.ui.holder;

import Cl.k_2;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;

import app.ui.holder.base.BaseItemHolder;

import editor.binding.ChatMessageOwnerBinding;

/**
 * Maps the binding's name, content and anchor views to the title, subtitle and icon views.
 */
@StabilityInferred(parameters = 0)
public final class ChatItemViewHolder extends BaseItemHolder {

    public static final int stableVersion = 8;

    @k_2
    public final TextView titleView;

    @k_2
    public final TextView subtitleView;

    @k_2
    public final ImageView iconView;

    /**
     * The views are captured once here. The getters always return these same references.
     */
    public ChatItemViewHolder(@k_2 ChatMessageOwnerBinding binding) {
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
