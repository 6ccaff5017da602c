/*
 * A view binding for a dialog layout with a NumberPicker of languages under a ConstraintLayout
 * root. inflate builds the view, and bind looks up the picker, throwing at once if it is absent.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.android.fennonia.editor.EditorResources;

public final class TranslatorLanguageDialogBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    public final ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final NumberPicker languagePicker;

    public TranslatorLanguageDialogBinding(@androidx.annotation.NonNull ConstraintLayout rootView, @androidx.annotation.NonNull NumberPicker languages) {
        this.rootView = rootView;
        this.languagePicker = languages;
    }

    @Override
    @androidx.annotation.NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Builds a detached view hierarchy with no parent.
     */
    @androidx.annotation.NonNull
    public static TranslatorLanguageDialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static TranslatorLanguageDialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
            boolean attachToParent) {
        // The view is always inflated unattached; attaching is done by hand below so bind receives
        // the layout's own root.
        final View root = inflater.inflate(EditorResources.layout.se_dialog_translator_language_change, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static TranslatorLanguageDialogBinding bind(@androidx.annotation.NonNull View rootView) {
        int id;
        // The labelled block lets a failed lookup break out to the shared error path, while
        // success returns directly from inside.
        missingId: {
            id = EditorResources.EditorIds.languages;
            NumberPicker languages = (NumberPicker) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (languages == null) {
                break missingId;
            }

            // rootView must be the layout's ConstraintLayout root, or the cast fails.
            return new TranslatorLanguageDialogBinding((ConstraintLayout) rootView, languages);
        }
        // Turns the numeric id into its resource name so the exception names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
