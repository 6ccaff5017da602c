// Stand-in for Flutter's embedding (io.flutter.*): the Flutter engine is a host that cannot run here.
// FlutterFragment: a Fragment that owns a new FlutterEngine. On attach it creates the engine,
// attaches the engine's plugins to the activity (unless told not to) and calls
// configureFlutterEngine(engine). Its view is a plain FrameLayout (plus the splash view, if any):
// the Flutter UI itself cannot run here. The engine is destroyed when the fragment detaches.
// As in the engine, on "flutter/navigation": the initial route is set before the Dart entrypoint runs
// (the builder's, or with deep linking handled and none given, the launch intent's data), a new
// intent's data is pushed as "pushRouteInformation" when deep linking is handled, and back is "popRoute".
package io.flutter.embedding.android;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;
import java.util.HashMap;
import java.util.Map;

public class FlutterFragment extends Fragment {
    protected static final String ARG_DART_ENTRYPOINT = "dart_entrypoint";
    protected static final String ARG_TRANSPARENCY_MODE = "flutterview_transparency_mode";
    protected static final String ARG_SHOULD_ATTACH_ENGINE_TO_ACTIVITY = "should_attach_engine_to_activity";
    protected static final String ARG_INITIAL_ROUTE = "initial_route";
    protected static final String ARG_HANDLE_DEEPLINKING = "handle_deeplinking";

    private FlutterEngine flutterEngine;

    public FlutterFragment() {
        // Always an arguments bundle, so builders and subclasses can add to it.
        setArguments(new Bundle());
    }

    /** Builds a FlutterFragment (or subclass) that creates its own FlutterEngine. */
    public static class NewEngineFragmentBuilder {
        private final Class<? extends FlutterFragment> fragmentClass;
        private String dartEntrypoint = "main";
        private TransparencyMode transparencyMode = TransparencyMode.transparent;
        private boolean shouldAttachEngineToActivity = true;
        private String initialRoute = "/";
        private boolean handleDeeplinking = false;

        public NewEngineFragmentBuilder() {
            this(FlutterFragment.class);
        }

        public NewEngineFragmentBuilder(@NonNull Class<? extends FlutterFragment> fragmentClass) {
            this.fragmentClass = fragmentClass;
        }

        public NewEngineFragmentBuilder dartEntrypoint(@NonNull String dartEntrypoint) {
            this.dartEntrypoint = dartEntrypoint;
            return this;
        }

        public NewEngineFragmentBuilder transparencyMode(@NonNull TransparencyMode transparencyMode) {
            this.transparencyMode = transparencyMode;
            return this;
        }

        public NewEngineFragmentBuilder shouldAttachEngineToActivity(boolean shouldAttachEngineToActivity) {
            this.shouldAttachEngineToActivity = shouldAttachEngineToActivity;
            return this;
        }

        public NewEngineFragmentBuilder initialRoute(@NonNull String initialRoute) {
            this.initialRoute = initialRoute;
            return this;
        }

        public NewEngineFragmentBuilder handleDeeplinking(@NonNull Boolean handleDeeplinking) {
            this.handleDeeplinking = handleDeeplinking;
            return this;
        }

        @NonNull
        protected Bundle createArgs() {
            Bundle args = new Bundle();
            args.putString(ARG_DART_ENTRYPOINT, dartEntrypoint);
            args.putString(ARG_TRANSPARENCY_MODE, transparencyMode.name());
            args.putBoolean(ARG_SHOULD_ATTACH_ENGINE_TO_ACTIVITY, shouldAttachEngineToActivity);
            args.putString(ARG_INITIAL_ROUTE, initialRoute);
            args.putBoolean(ARG_HANDLE_DEEPLINKING, handleDeeplinking);
            return args;
        }

        /** Instantiates fragmentClass through its no-argument constructor and sets the arguments. */
        @NonNull
        @SuppressWarnings("unchecked")
        public <T extends FlutterFragment> T build() {
            T fragment;
            try {
                fragment = (T) fragmentClass.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new RuntimeException("Could not instantiate FlutterFragment subclass ("
                        + fragmentClass.getName() + ")", e);
            }
            fragment.setArguments(createArgs());
            return fragment;
        }
    }

    // ---- configuration read from the arguments ----

    @NonNull
    public String getDartEntrypointFunctionName() {
        Bundle args = getArguments();
        String name = args == null ? null : args.getString(ARG_DART_ENTRYPOINT);
        return name == null ? "main" : name;
    }

    @NonNull
    public TransparencyMode getTransparencyMode() {
        Bundle args = getArguments();
        String name = args == null ? null : args.getString(ARG_TRANSPARENCY_MODE);
        return name == null ? TransparencyMode.transparent : TransparencyMode.valueOf(name);
    }

    public boolean shouldAttachEngineToActivity() {
        Bundle args = getArguments();
        return args == null || args.getBoolean(ARG_SHOULD_ATTACH_ENGINE_TO_ACTIVITY, true);
    }

    /** The route Flutter starts on; null lets a handled deep link (or "/") decide. */
    @Nullable
    public String getInitialRoute() {
        Bundle args = getArguments();
        return args == null ? null : args.getString(ARG_INITIAL_ROUTE);
    }

    public boolean shouldHandleDeeplinking() {
        Bundle args = getArguments();
        return args != null && args.getBoolean(ARG_HANDLE_DEEPLINKING);
    }

    // ---- hooks for subclasses ----

    /** Called once the engine exists (and is attached to the activity); registers channels etc. */
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {}

    /** A splash view shown in place of the Flutter UI; none by default. */
    @Nullable
    public SplashScreen provideSplashScreen() {
        return null;
    }

    @Nullable
    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    // ---- lifecycle ----

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (flutterEngine != null) {
            return;
        }
        flutterEngine = new FlutterEngine(context);
        if (shouldAttachEngineToActivity() && getActivity() != null) {
            flutterEngine.getActivityControlSurface().attachToActivity(getActivity(), getLifecycle());
        }
        configureFlutterEngine(flutterEngine);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        if (getTransparencyMode() == TransparencyMode.transparent) {
            view.setBackgroundColor(Color.TRANSPARENT);
        }
        SplashScreen splashScreen = provideSplashScreen();
        if (splashScreen != null) {
            // No first Flutter frame ever comes, so the splash view stays.
            view.addView(splashScreen.createSplashView(inflater.getContext(), savedInstanceState),
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (flutterEngine != null && !flutterEngine.getDartExecutor().isExecutingDart()) {
            String initialRoute = getInitialRoute();
            if (initialRoute == null && getActivity() != null) {
                initialRoute = routeOf(getActivity().getIntent());
            }
            navigation().invokeMethod("setInitialRoute", initialRoute == null ? "/" : initialRoute);
            flutterEngine.getDartExecutor().executeDartEntrypoint(
                    new DartExecutor.DartEntrypoint("flutter_assets", getDartEntrypointFunctionName()));
        }
    }

    @Override
    public void onDetach() {
        if (flutterEngine != null) {
            if (shouldAttachEngineToActivity()) {
                flutterEngine.getActivityControlSurface().detachFromActivity();
            }
            flutterEngine.destroy();
            flutterEngine = null;
        }
        super.onDetach();
    }

    // ---- calls forwarded by the host activity ----

    /** Plugins here do not listen for new intents; a handled deep link goes to Flutter as "pushRouteInformation". */
    public void onNewIntent(@NonNull Intent intent) {
        String route = routeOf(intent);
        if (flutterEngine != null && route != null && !route.isEmpty()) {
            Map<String, Object> information = new HashMap<>();
            information.put("location", route);
            navigation().invokeMethod("pushRouteInformation", information);
        }
    }

    /** Asks Flutter to pop its current route: "popRoute" on channel "flutter/navigation". */
    public void onBackPressed() {
        if (flutterEngine != null) {
            navigation().invokeMethod("popRoute", null);
        }
    }

    private MethodChannel navigation() {
        return new MethodChannel(flutterEngine.getDartExecutor(), "flutter/navigation");
    }

    /** The intent's data as a route when deep linking is handled, else null. */
    @Nullable
    private String routeOf(@Nullable Intent intent) {
        if (!shouldHandleDeeplinking() || intent == null || intent.getData() == null) {
            return null;
        }
        return intent.getData().toString();
    }

    /** Offers the result to the plugins' ActivityResultListeners. */
    @Override
    @SuppressWarnings("deprecation")
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (flutterEngine != null) {
            flutterEngine.getActivityControlSurface().onActivityResult(requestCode, resultCode, data);
        }
    }
}
