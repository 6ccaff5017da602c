/*
 * Item holder over a ChatMessageOwnerBinding that captures the binding's name, content and anchor
 * views once, as title, subtitle and icon, and returns them from the base class's overridden
 * getters.
 */
package app.ui.holder;

import org.jetbrains.annotations.NotNull;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;

import app.ui.holder.base.BaseItemHolder;

import editor.binding.ChatMessageOwnerBinding;

@StabilityInferred(parameters = 0)
public final class ChatItemViewHolder extends BaseItemHolder {

    public static final int stableVersion = 8;

    @NotNull
    public final TextView titleView;

    @NotNull
    public final TextView subtitleView;

    @NotNull
    public final ImageView iconView;

    /**
     * The binding reaches the base constructor before the views are read from it; the fields are
     * final, so each getter returns the same view for the holder's whole life.
     */
    public ChatItemViewHolder(@NotNull ChatMessageOwnerBinding binding) {
        super(binding);
        titleView = binding.name;
        subtitleView = binding.content;
        iconView = binding.anchor;
    }

    @NotNull
    @Override
    public ImageView getIconView() {
        return iconView;
    }

    @NotNull
    @Override
    public TextView getSubtitleView() {
        return subtitleView;
    }

    @NotNull
    @Override
    public TextView getTitleView() {
        return titleView;
    }
}
