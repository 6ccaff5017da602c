package app.editor.callback;

import androidx.annotation.NonNull;

/**
 * Base for callback types; getSession is declared never to return null.
 */
public interface Provider {
  @NonNull Session getSession();
}
