package app.view;

import Nullability.Nullable2;

import android.view.View;

/**
 * view 를 반환하는 interface
 */
public interface ViewProvider {
    @Nullable2
    View getView();
}
