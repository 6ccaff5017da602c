package app.editor.binding;

import androidx.annotation.NonNull;

import com.navercorp.fennonia.core.viewholder.BaseViewHolder;
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel;

/**
 * Fills a view holder typed for T from a view model of that type. Both arguments must be non-null.
 */
public interface ViewModelBinder<T extends SEBaseViewModel<?>> {
    /**
     * Binds the data to the ViewHolder.
     *
     * @param viewHolder The ViewHolder to bind the data to.
     * @param viewModel  The data to bind to the ViewHolder.
     */
    void bind(@NonNull BaseViewHolder<T> viewHolder, @NonNull T viewModel);
}
