package app.editor.listeners;

import Nullability.NonNull2;

import android.widget.EditText;

import com.navercorp.android.fennonia.editor.view.SEEditText;

public interface OnEditTextAttachListener {

    /**
     * Receives the edit text with the text change data it is attached with.
     */
    void onAttach(@NonNull2 EditText editText, @NonNull2 SEEditText.TextChangedData textChangedData);
}
