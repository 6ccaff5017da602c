package base;

import android.app.Activity;

import androidx.core.util.Consumer;
import androidx.fragment.app.Fragment;

import com.navercorp.android.smarteditorextends.imageeditor.presenter.ImageEditorPresenter;

import editorview.ImageEditorView;

/**
 * The image editor's fragments: they reach the editor's presenter through the screen that hosts them.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Null before the fragment is attached, or when its screen is not the image editor.
     */
    public ImageEditorPresenter getImageEditor() {
        Activity activity = getActivity();
        if (activity instanceof ImageEditorView) {
            return ((ImageEditorView) activity).getImagePresenter();
        }
        return null;
    }

    /**
     * Runs the action only while a presenter is there.
     */
    public void withPresenter(Consumer<ImageEditorPresenter> action) {
        ImageEditorPresenter presenter = getImageEditor();
        if (presenter != null) {
            action.accept(presenter);
        }
    }
}
