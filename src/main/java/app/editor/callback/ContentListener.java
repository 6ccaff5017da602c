package app.editor.callback;

import androidx.annotation.NonNull;

import app.editor.callback.VideoAdPlayer.VideoAdPlayerCallback;

/**
 * Enter and exit are reported separately, each with a non-null VideoAdPlayerCallback.
 */
public interface ContentListener extends Provider {
  void onEnter(@NonNull VideoAdPlayerCallback callback);

  void onExit(@NonNull VideoAdPlayerCallback callback);
}
