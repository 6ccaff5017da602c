/*
 * Pairs two interfaces for the image editor's sub-menus. The host drives a menu through MenuView,
 * and the menu reports its outcome, a confirm or a cancel, through the MenuCallback it was given.
 */
package app.imageeditor.menu;

import com.navercorp.android.smarteditorextends.imageeditor.presenter.ImageEditorPresenter;
import com.navercorp.android.smarteditorextends.imageeditor.view.customView.filterview.RotateCropView;

import androidx.annotation.StringRes;

public interface ImageEditorContract {

    interface MenuView {
        void setCallback(MenuCallback callback);

        RotateCropView.CanvasBoundListener createCropListener(ImageEditorPresenter presenter);

        void setTitle(@StringRes int title);

        void showStatus(String text, int length);
    }

    interface MenuCallback {
        void onConfirm();
        void onCancel();
    }
}
