package app.editor.callback;

import Nullability.NonNull2;

/**
 * Enter and exit are reported separately, each with a non-null Content.Callback.
 */
public interface ContentListener extends Provider {
  void onEnter(@NonNull2 Content.Callback callback);

  void onExit(@NonNull2 Content.Callback callback);
}
