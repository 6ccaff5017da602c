/*
 * Callback that receives an EditText together with its text-change data when it is attached.
 */
package app.editor.listeners;

import androidx.annotation.NonNull;

import android.widget.EditText;

import com.navercorp.android.fennonia.editor.view.SEEditText;

public interface OnEditTextAttachListener {

    void onAttach(@NonNull EditText editText, @NonNull SEEditText.TextChangedData textChangedData);
}
