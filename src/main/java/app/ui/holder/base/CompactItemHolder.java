package app.ui.holder.base;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The holder of a compact list item, with the same title, subtitle and icon views.
 */
public abstract class CompactItemHolder extends BaseItemHolder {

    public CompactItemHolder(@NonNull ViewDataBinding binding) {
        super(binding);
    }
}
