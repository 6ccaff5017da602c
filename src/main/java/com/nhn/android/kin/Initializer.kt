package com.nhn.android.kin

import android.content.Context
import com.nhn.android.kin.call.DefaultErrorHandler
import com.nhn.android.kin.call.KinCall
import com.nhn.android.kin.call.KinCallConfigurations
import com.nhn.android.kin.call.Phase
import com.nhn.android.kin.fennonia.FennoNiaViewManager
import com.nhn.android.kin.fennonia.plugin.FennoNiaChannel
import com.navercorp.naver_login_android.NaverLoginPlugin
import com.navercorp.naverwebview.NaverWebViewPlugin
import com.nhn.android.kin.login.FlutterNaverLoginPlugin
import com.nhn.android.kin.login.KinLoginManager
import com.navercorp.nid.NidAppContext
import com.nhn.android.kin.navigation.AlertChannel
import com.nhn.android.kin.navigation.LogChannel
import com.nhn.android.kin.navigation.NavigationChannel
import com.nhn.android.kin.notification.KinNotificationPlugin
import com.nhn.android.kin.pigeon.KinPigeonFN
import com.nhn.android.kin.pigeon.KinPigeonFNImpl
import com.nhn.android.kin.pigeon.PigeonNF
import com.nhn.android.kin.pigeon.SEPigeon
import com.nhn.android.kin.pigeon.SEPigeonFN
import com.nhn.android.kin.question.QuestionEditorChannel
import com.nhn.android.kin.share.MediaShareChannel
import com.nhn.android.kin.vodplayer.VodPlayerChannel
import io.flutter.embedding.engine.FlutterEngine
import nlog.host.NlogHostImpl
import unnamed.NlogHostApi

/**
 * Sets the native side going once MainFragment's Flutter engine exists: the pigeon APIs and every
 * channel that the Flutter side calls.
 */
object Initializer {
    fun initializeFlutter(context: Context, flutterEngine: FlutterEngine) {
        App.flutterEngine = flutterEngine
        val messenger = flutterEngine.dartExecutor.binaryMessenger
        PigeonNF.setUp(context, messenger)
        SEPigeon.setUp(messenger)
        SEPigeonFN.setUp(messenger, FennoNiaViewManager)
        KinPigeonFN.setUp(messenger, KinPigeonFNImpl())
        AndroidToastChannel.initialize(context, messenger)
        LogChannel.initialize(messenger)
        flutterEngine.plugins.add(NaverWebViewPlugin())
        // The login SDK's context and configuration, so that either login plugin may be called first.
        NidAppContext.init(context)
        KinLoginManager.instance.init(context)
        flutterEngine.plugins.add(NaverLoginPlugin())
        FlutterNaverLoginPlugin.initialize(messenger)
        NavigationChannel.initialize(messenger)
        AlertChannel.initialize(messenger)
        QuestionEditorChannel.initialize(context, messenger)
        MediaShareChannel.initialize(context, messenger)
        NlogHostApi.setUp(messenger, NlogHostImpl(context))
        VoipChannel.initialize(context, messenger)
        VodPlayerChannel.initialize(context, messenger)
        flutterEngine.plugins.add(KinNotificationPlugin())
        // The editor: its configs and API config under FennoNiaChannel.CONFIG_KEY_VALUE, then the channel that opens it.
        FennoNiaChannel.initFennoNia(context)
        FennoNiaChannel.initialize(context, messenger)
    }

    /**
     * Sets the calls part up for the server phase that the Flutter side chose ("kin/voip"
     * initialize): the signed-in user from the login part, the app's callbacks and error dialogs.
     */
    fun initializeKinCall(context: Context, phase: Phase) {
        KinCall.initialize(
            context,
            KinCallConfigurations(
                phase = phase,
                appVersionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "",
                authSource = KinCallAuthSource,
                callbacks = KinCallHost,
                errorHandler = DefaultErrorHandler(),
            )
        )
    }
}
