// Stand-in for Flutter's embedding (io.flutter.*): the Flutter engine is a host that cannot run here.
// FlutterEngine: holds the DartExecutor (the app's BinaryMessenger) and the plugin registry.
// No Dart code runs; the Flutter side is driven from tests through DartExecutor / FlutterSide.
package io.flutter.embedding.engine;

import android.content.Context;
import io.flutter.Log;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.embedding.engine.plugins.activity.ActivityControlSurface;
import io.flutter.plugin.platform.PlatformViewsController;
import java.lang.reflect.InvocationTargetException;

public class FlutterEngine {
    private static final String TAG = "FlutterEngine";

    private final DartExecutor dartExecutor;
    private final FlutterEngineConnectionRegistry registry;
    private final PlatformViewsController platformViewsController = new PlatformViewsController();
    private boolean destroyed;

    /** Also registers the app's plugins through io.flutter.plugins.GeneratedPluginRegistrant, if present. */
    public FlutterEngine(Context context) {
        this(context, true);
    }

    public FlutterEngine(Context context, boolean automaticallyRegisterPlugins) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        dartExecutor = new DartExecutor();
        platformViewsController.attach(appContext, dartExecutor);
        registry = new FlutterEngineConnectionRegistry(
                new FlutterPlugin.FlutterPluginBinding(appContext, dartExecutor, platformViewsController));
        if (automaticallyRegisterPlugins) {
            registerGeneratedPlugins();
        }
    }

    private void registerGeneratedPlugins() {
        try {
            Class<?> registrant = Class.forName("io.flutter.plugins.GeneratedPluginRegistrant");
            registrant.getDeclaredMethod("registerWith", FlutterEngine.class).invoke(null, this);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            Log.w(TAG, "No GeneratedPluginRegistrant.registerWith(FlutterEngine) found; no plugins registered.");
        } catch (IllegalAccessException e) {
            Log.e(TAG, "Could not call GeneratedPluginRegistrant.registerWith", e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new RuntimeException(cause);
        }
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PluginRegistry getPlugins() {
        return registry;
    }

    public PlatformViewsController getPlatformViewsController() {
        return platformViewsController;
    }

    public ActivityControlSurface getActivityControlSurface() {
        return registry;
    }

    /** Detaches and removes every plugin. The engine must not be used afterwards. */
    public void destroy() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        registry.detachFromActivity();
        registry.removeAll();
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
