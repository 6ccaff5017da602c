// Stand-in for Flutter's embedding (io.flutter.*): the Flutter engine is a host that cannot run here.
// ActivityAware: a plugin that is told when its engine is attached to / detached from an Activity.
package io.flutter.embedding.engine.plugins.activity;

public interface ActivityAware {
    void onAttachedToActivity(ActivityPluginBinding binding);

    void onDetachedFromActivityForConfigChanges();

    void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding);

    void onDetachedFromActivity();
}
