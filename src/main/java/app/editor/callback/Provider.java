package app.editor.callback;

import Nullability.NonNull2;

/**
 * Base for callback types; getSession is declared never to return null.
 */
public interface Provider {
  @NonNull2 Session getSession();
}
