package app.editor.callback;

import androidx.annotation.NonNull;

/**
 * Enter and exit are reported separately, each with a non-null Content.Callback.
 */
public interface ContentListener extends Provider {
  void onEnter(@NonNull Content.Callback callback);

  void onExit(@NonNull Content.Callback callback);
}
