package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.android.fennonia.editor.EditorResources;

/**
 * View binding for the translator language dialog. The root must be a ConstraintLayout that holds
 * a NumberPicker with id languages.
 */
public final class TranslatorLanguageDialogBinding implements I4.b_2 {
    @g.N_2
    public final ConstraintLayout rootView;

    @g.N_2
    public final NumberPicker languagePicker;

    public TranslatorLanguageDialogBinding(@g.N_2 ConstraintLayout rootView, @g.N_2 NumberPicker languages) {
        this.rootView = rootView;
        this.languagePicker = languages;
    }

    @Override
    @g.N_2
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @g.N_2
    public static TranslatorLanguageDialogBinding inflate(@g.N_2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @g.N_2
    public static TranslatorLanguageDialogBinding inflate(@g.N_2 LayoutInflater inflater, @g.P_2 ViewGroup parent,
            boolean attachToParent) {
        // Inflated against the parent without attaching, so the parent's layout params apply.
        // Attaching afterwards requires a non-null parent.
        final View root = inflater.inflate(EditorResources.layout.se_dialog_translator_language_change, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @g.N_2
    public static TranslatorLanguageDialogBinding bind(@g.N_2 View rootView) {
        int id;
        missingId: {
            id = EditorResources.EditorIds.languages;
            NumberPicker languages = (NumberPicker) I4.c_2.a(rootView, id);
            // A missing picker leaves the labeled block and throws with the id's resource name.
            if (languages == null) {
                break missingId;
            }

            return new TranslatorLanguageDialogBinding((ConstraintLayout) rootView, languages);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
