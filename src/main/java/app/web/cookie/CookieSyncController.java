/*
 * Lazily created singleton that forwards RenderLifecycle callbacks to Android's CookieSyncManager.
 * initialize must run before any callback, because CookieSyncManager.getInstance throws
 * IllegalStateException until createInstance has been called.
 */
package app.web.cookie;

import android.content.Context;
import android.webkit.CookieSyncManager;

import app.editor.render.RenderLifecycle;

public class CookieSyncController implements RenderLifecycle {

    public volatile static CookieSyncController instance = null;


    public static void initialize(Context context) {

        CookieSyncManager.createInstance(context);
    }

    public static CookieSyncController getInstance() {

        // Double-checked locking: the volatile field makes the unlocked check safe, and the inner
        // check stops two threads from both creating an instance.
        if (instance == null) {
            synchronized (CookieSyncController.class) {
                if (instance == null) {
                    instance = new CookieSyncController();
                }
            }
        }
        return instance;
    }

    @Override
    public void onStart() {

        CookieSyncManager.getInstance().sync();
    }

    @Override
    public void onStop() {

        CookieSyncManager.getInstance().stopSync();
    }

    @Override
    public void onPause() {

        CookieSyncManager.getInstance().resetSync();
    }

    @Override
    public void onDestroy() {

        CookieSyncManager.getInstance().stopSync();
    }

}
