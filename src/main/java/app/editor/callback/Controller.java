/*
 * Controller pairs start and stop with adding and removing observers, which receive value changes
 * as code and message pairs, or a reset.
 */
package app.editor.callback;

import androidx.annotation.NonNull;

public interface Controller extends Provider {
  void addObserver(@NonNull Observer observer);

  void start();

  void stop();

  void removeObserver(@NonNull Observer observer);

  interface Observer {
    void onValueChanged(@NonNull String code, @NonNull String message);

    void onReset();
  }
}
