package edittext;

import android.widget.EditText;

import androidx.annotation.NonNull;

/**
 * An edit text with a pair of positions in it, as the toolbar reads them from an event.
 */
public interface EditTextInfo {
    @NonNull
    EditText getEditText();

    int getWidth();

    int getHeight();
}
