/*
 * Declares start, stop, pause and destroy callbacks that implementers must all provide.
 */
package app.editor.render;

public interface RenderLifecycle {

    public void onStart();

    public void onStop();

    public void onPause();

    public void onDestroy();
}
