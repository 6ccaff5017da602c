package app.editor.callback;

import Nullability.NonNull2;

public interface Controller extends Provider {
  void addObserver(@NonNull2 Observer observer);

  void start();

  void stop();

  void removeObserver(@NonNull2 Observer observer);

  /**
   * Each change carries a non-null code and message; onReset carries nothing.
   */
  interface Observer {
    void onValueChanged(@NonNull2 String code, @NonNull2 String message);

    void onReset();
  }
}
