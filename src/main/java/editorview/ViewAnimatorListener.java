package editorview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.navercorp.android.smarteditorextends.imageeditor.presenter.ImageEditorPresenter;

/**
 * Shows or hides one of the editor's bars around its slide: a bar that was visible slides out and is
 * hidden at the end, a hidden bar is shown before it slides back. The editor takes no menu change
 * while a bar moves.
 */
public class ViewAnimatorListener extends AnimatorListenerAdapter {
    private final View view;
    private final ImageEditorPresenter presenter;
    private final boolean wasVisible;

    public ViewAnimatorListener(View view, ImageEditorPresenter presenter, boolean wasVisible) {
        this.view = view;
        this.presenter = presenter;
        this.wasVisible = wasVisible;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        presenter.setLocked(true);
        if (!wasVisible) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (wasVisible) {
            view.setVisibility(View.GONE);
        }
        presenter.setLocked(false);
    }
}
