package app.gl2;

import android.net.Uri;

/**
 * Callback that ImageSaver.saveBitmap invokes with the Uri of the JPEG it wrote.
 */
public interface OnSaveListener {
    void onSaved(Uri uri);
}
