/*
 * Holder for a SuperflexChatMessageOwnerBinding under CompactItemHolder that stores the binding's
 * name, content and anchor views once, as title, subtitle and icon, and serves them through the
 * overridden getters.
 */
package app.ui.holder;

import org.jetbrains.annotations.NotNull;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;

import app.ui.holder.base.CompactItemHolder;

import editor.binding.SuperflexChatMessageOwnerBinding;

@StabilityInferred(parameters = 0)
public final class CompactItemViewHolder extends CompactItemHolder {

    public static final int stableVersion = 8;

    @NotNull
    public final TextView titleView;

    @NotNull
    public final TextView subtitleView;

    @NotNull
    public final ImageView iconView;


    /**
     * The binding goes to the CompactItemHolder constructor first; the three final fields then fix
     * which views the getters return for this holder's lifetime.
     */
    public CompactItemViewHolder(@NotNull SuperflexChatMessageOwnerBinding binding) {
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
