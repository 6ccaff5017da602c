/*
 * Checks at run time, by reflection, whether optional classes are present: an audio processor
 * factory, a peer network player factory, a peer network error interceptor and a 360 projection
 * renderer. It also builds instances of them when they are. The audio and peer network checks are
 * cached in lazy values, so Class.forName runs at most once for each. Each creator handles failure
 * in its own way: it returns null, hands back its input factory, or rethrows.
 */
package com.naver.prismplayer

import android.content.Context
import android.net.Uri
import android.os.Build
import app.projection.VideoController
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.RecoveryPolicy
import com.naver.prismplayer.player.audio.AudioBufferStage

// lazy uses LazyThreadSafetyMode.SYNCHRONIZED by default, so it is safe across threads
internal val hasGaudioAudioProcessorLazy = lazy {
  // Throwable is caught, not just ClassNotFoundException, so linkage errors while loading also
  // count as the class being absent.
  try {
    Class.forName(GAUDIO_AUDIO_PROCESSOR_FACTORY_CLASS_NAME)
    true
  } catch (e: Throwable) {
    false
  }
}

// lazy uses LazyThreadSafetyMode.SYNCHRONIZED by default, so it is safe across threads
internal val hasPeerNetworkPlayerFactoryLazy = lazy {
  try {
    Class.forName(PEER_NETWORK_PLAYER_FACTORY_CLASS_NAME)
    true
  } catch (e: Throwable) {
    false
  }
}

internal const val GAUDIO_AUDIO_PROCESSOR_FACTORY_CLASS_NAME = "com.naver.prismplayer.player.audio.gaudio.GaudioAudioProcessor${'$'}Factory"
internal const val PEER_NETWORK_PLAYER_FACTORY_CLASS_NAME = "com.naver.prismplayer.p2p.player.PeerNetworkPlayer${'$'}Factory"
internal const val PEER_NETWORK_ERROR_INTERCEPTOR_CLASS_NAME = "com.naver.prismplayer.p2p.player.PeerNetworkErrorInterceptor"

internal const val MD360_PROJECTION_RENDERER_CLASS_NAME = "com.naver.prismplayer.video.omnidirection.md360.MD360ProjectionRenderer"

internal fun createGaudioAudioProcessor(): AudioBufferStage.AudioOption? {
  return try {
    // newInstance calls the no-argument constructor, and the safe cast gives null instead of
    // throwing if the object is not an AudioOption.
    val audioFx = Class.forName(GAUDIO_AUDIO_PROCESSOR_FACTORY_CLASS_NAME).newInstance()
    audioFx as? AudioBufferStage.AudioOption
  } catch (e: Exception) {
    null
  }
}

/**
 * Wraps the given factory in the peer network factory, passing configUri to it; on any failure the
 * caller gets the original factory back unchanged.
 */
internal fun createPeerNetworkPlayerFactory(factory: Player.PlayerFactory, configUri: Uri): Player.PlayerFactory {
  return try {
    Class.forName(PEER_NETWORK_PLAYER_FACTORY_CLASS_NAME)
            .getConstructor(Player.PlayerFactory::class.java, Uri::class.java)
            .newInstance(factory, configUri) as Player.PlayerFactory
  } catch (e: Throwable) {
    Logger.error("Extensions", "createPeerNetworkPlayerFactory: instance is failed. ${e.message}")
    factory
  }
}

internal fun createPeerNetworkErrorInterceptor(): RecoveryPolicy? {
  return try {
    Class.forName(PEER_NETWORK_ERROR_INTERCEPTOR_CLASS_NAME)
            .getConstructor()
            .newInstance() as RecoveryPolicy
  } catch (e: Throwable) {
    Logger.error("Extensions", "createPeerNetworkErrorInterceptor: instance is failed. ${e.message}")
    null
  }
}

/**
 * True if any entry in SUPPORTED_ABIS matches one of the two ARM ABIs, ignoring case; for example,
 * a device listing only x86_64 gives false.
 */
fun hasArmSupportedAbi() =
    Build.SUPPORTED_ABIS.any {
      it.equals("arm64-v8a", true) || it.equals("armeabi-v7a", true)
    }

fun hasGaudioAudioProcessor() = hasGaudioAudioProcessorLazy.value

fun hasPeerNetworkPlayerFactory() = hasPeerNetworkPlayerFactoryLazy.value

/**
 * Unlike the two lazy checks, this one runs Class.forName on every call and catches only
 * Exception.
 */
fun hasMd360ProjectionRenderer() = try {
  Class.forName(MD360_PROJECTION_RENDERER_CLASS_NAME)
  true
} catch (e: Exception) {
  false
}

fun createMd360ProjectionRenderer(context: Context): VideoController? {
  return try {
    val clazz = Class.forName(MD360_PROJECTION_RENDERER_CLASS_NAME)
    clazz.getConstructor(Context::class.java).newInstance(context) as VideoController
  } catch (classNotFound: ClassNotFoundException) {
    null
  } catch (e: Exception) {
    throw RuntimeException("Error instantiating Md360ProjectionRenderer", e)
  }
}
