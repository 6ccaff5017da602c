package editorview;

import android.content.Context;

import androidx.annotation.NonNull;

import com.navercorp.android.smarteditorextends.imageeditor.presenter.ImageEditorPresenter;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.MainMenu;

import java.util.List;

/**
 * The image editor screen as its presenter drives it: bars, sub-menus, page indicator, the save
 * progress and the end of the editor (with the saved paths, or after the cancel confirmation).
 */
public interface ImageEditorView {
    Context getContext();

    ImageEditorPresenter getImagePresenter();

    void hideBars();

    void openSubMenu(@NonNull MainMenu menu);

    void closeSubmenu();

    void updatePageIndicator(int currentPage);

    /** Builds the preview again from the image models (after their filters were reset). */
    void refreshView();

    void showProgressDialog(int total);

    void updateProgress(int progress);

    void dismissProgressDialog();

    void showCancelDialog();

    void setBusy(boolean busy);

    void closeEditor();

    void finishWithPaths(List<String> paths);
}
