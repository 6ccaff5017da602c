package app.view;

import androidx.annotation.Nullable;

import android.view.View;

/**
 * view 를 반환하는 interface
 */
public interface ViewProvider {
    @Nullable
    View getView();
}
