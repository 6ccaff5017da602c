package app.ui.holder.base;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list item's holder over its binding's root: the item's title, subtitle and icon views.
 */
public abstract class BaseItemHolder extends RecyclerView.ViewHolder {

    public BaseItemHolder(@NonNull ViewDataBinding binding) {
        super(binding.getRoot());
    }

    @NonNull
    public abstract TextView getTitleView();

    @NonNull
    public abstract TextView getSubtitleView();

    @NonNull
    public abstract ImageView getIconView();
}
