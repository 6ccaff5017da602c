// Stand-in for Flutter's embedding (io.flutter.*): the Flutter engine is a host that cannot run here.
// PlatformViewsController: answers the Flutter side's "flutter/platform_views" channel (create,
// dispose) with the registered factories, as the engine does, and keeps the views it made.
package io.flutter.plugin.platform;

import android.content.Context;
import android.view.View;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class PlatformViewsController implements PlatformViewRegistry {
    public static final String CHANNEL = "flutter/platform_views";

    private final Map<String, PlatformViewFactory> factories = new HashMap<>();
    private final Map<Integer, PlatformView> views = new HashMap<>();
    private Context context;

    public void attach(Context context, BinaryMessenger messenger) {
        this.context = context;
        new MethodChannel(messenger, CHANNEL).setMethodCallHandler(new MethodChannel.MethodCallHandler() {
            @Override
            public void onMethodCall(MethodCall call, MethodChannel.Result result) {
                if ("create".equals(call.method)) {
                    create(call, result);
                } else if ("dispose".equals(call.method)) {
                    PlatformView view = views.remove(((Number) call.argument("id")).intValue());
                    if (view != null) {
                        view.dispose();
                    }
                    result.success(null);
                } else {
                    // Any call other than create and dispose is answered notImplemented in this
                    // stub, whereas Flutter's own controller also answers calls on this channel
                    // such as resize, touch and setDirection, so a view made here is never resized
                    // or sent touches.
                    result.notImplemented();
                }
            }
        });
    }

    private void create(MethodCall call, MethodChannel.Result result) {
        int id = ((Number) call.argument("id")).intValue();
        String viewType = call.argument("viewType");
        PlatformViewFactory factory = factories.get(viewType);
        if (factory == null) {
            result.error("error", "Trying to create a platform view of unregistered type: " + viewType, null);
            return;
        }
        if (views.containsKey(id)) {
            result.error("error", "Trying to create an already created platform view, view id: " + id, null);
            return;
        }
        Object args = null;
        byte[] params = call.argument("params");
        if (params != null && factory.getCreateArgsCodec() != null) {
            ByteBuffer buffer = ByteBuffer.allocateDirect(params.length);
            buffer.put(params);
            buffer.rewind();
            args = factory.getCreateArgsCodec().decodeMessage(buffer);
        }
        views.put(id, factory.create(context, id, args));
        result.success(id);
    }

    @Override
    public boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory) {
        if (factories.containsKey(viewTypeId)) {
            return false;
        }
        factories.put(viewTypeId, factory);
        return true;
    }

    public View getPlatformViewById(int id) {
        PlatformView view = views.get(id);
        return view == null ? null : view.getView();
    }
}
