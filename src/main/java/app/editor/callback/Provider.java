/*
 * Implementers must supply a non-null VideoProgressUpdate as their session.
 */
package app.editor.callback;

import adplayer.VideoProgressUpdate;
import androidx.annotation.NonNull;

public interface Provider {
  @NonNull VideoProgressUpdate getSession();
}
