package com.nhn.android.kin.fennonia

import io.flutter.embedding.android.FlutterFragment
import io.flutter.embedding.android.TransparencyMode
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugins.GeneratedPluginRegistrant

/**
 * The Flutter layer of FennoNiaActivity (its flutter container, over the editor): once its engine is
 * configured, the activity hands FennoNiaViewManager its callbacks (configureFlutterEngine).
 */
class FennoNiaFlutterFragment : FlutterFragment() {

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        GeneratedPluginRegistrant.registerWith(flutterEngine)
        (activity as? FennoNiaActivity)?.configureFlutterEngine()
    }

    companion object {
        fun newInstance(): FennoNiaFlutterFragment {
            // Its own engine, transparent, so the editor shows through while the layer is collapsed.
            return FlutterFragment.NewEngineFragmentBuilder(FennoNiaFlutterFragment::class.java)
                .transparencyMode(TransparencyMode.transparent)
                .build()
        }
    }
}
