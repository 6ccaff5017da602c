/*
 * Stand-in for the call SDK's native engine (the libraries "planet-kit" and
 * "planetkit-renderengine": signalling, media, codecs, GL rendering), which is not served and cannot
 * run here. build/native.sh builds both libraries from build/jni-bridge.py and bridge.h; every
 * native method of the SDK lands in invoke() with its owner class, name, descriptor, receiver and
 * arguments.
 *
 * What it does, as the engine would towards the SDK's Java side:
 * - keeps the initialized flag and the server URL;
 * - hands out a handle for each native object it is asked to create, and keeps the session objects
 *   behind the call and conference handles;
 * - a call made goes to wait-answer, and the peer (this stand-in has no other side) answers at once;
 *   a conference joined is connected; ending or leaving disconnects with the reason given; each of
 *   these arrives as the engine's session event, built and handed on through PlanetKitJNI as the
 *   native layer does (nInvokeConstructor, nInvokeIndexedMethod), on the app's main thread once
 *   the call into the engine has returned;
 * - the message data of an incoming call (a push's cc_param) is read as the app reads it, Base64 JSON:
 *   the caller's "fromUserId", and, as this stand-in's own keys, "fromServiceId" and "mediaType"
 *   (the SDK's media type code, 1 audio, 2 video);
 * - every request that takes a response callback is accepted and answered successful, and so is
 *   an audio route; the microphone mute and the call duration are kept; strings the engine hands
 *   back are empty where it has none; other getters answer nothing (zero, false,
 *   null); media (audio, video frames, rendering) goes nowhere.
 */
package kincall.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;

import com.linecorp.planetkit.Event;
import com.linecorp.planetkit.PeerInfo;
import com.linecorp.planetkit.PlanetKitEventType;
import com.linecorp.planetkit.PlanetKitInternalRequestCallback;
import com.linecorp.planetkit.session.PlanetKitDisconnectReason;
import com.linecorp.planetkit.video.PlanetKitInternalVideoRequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class CallEngine {
    /** The event of a session event that carries no values. */
    private static final Event NO_VALUES = new Event() {
    };

    /** nInvokeIndexedMethod's index of a session event (group code 2 in MethodIds). */
    private static final int SESSION_EVENT = 1;

    /** PlanetKitDisconnectSource's codes of the side that ends a session. */
    private static final int UNDEFINED = 0, CALLEE = 1, CALLER = 2, PARTICIPANT = 3;

    private static final AtomicLong lastHandle = new AtomicLong(0x1000);
    private static final Map<Long, Session> sessions = new ConcurrentHashMap<>();
    private static volatile boolean initialized;
    private static volatile String serverUrl;

    private CallEngine() {
    }

    /** A call or conference: the SDK's session object and what the engine keeps of it. */
    private static final class Session {
        final Object owner;
        int side = UNDEFINED;
        boolean micMuted;
        long connectedAt;
        boolean ended;

        Session(Object owner) {
            this.owner = owner;
        }
    }

    /** The signalling server the SDK last set, or null. */
    public static String serverUrl() {
        return serverUrl;
    }

    public static Object invoke(String owner, String name, String descriptor, Object self, Object[] args) {
        String type = owner.substring(owner.lastIndexOf('/') + 1);
        switch (type + "." + name) {
            case "PlanetKit.nInitialize":
                initialized = true;
                return true;
            case "PlanetKit.nIsInitialized":
                return initialized;
            case "PlanetKit.nSetServerUrl":
                serverUrl = (String) args[0];
                return null;
            case "PlanetKit.nGetUaString":
                return "PlanetKit stand-in engine";
            case "CallJNI.nCreate":
            case "ConferenceJNI.nCreate": {
                long handle = lastHandle.incrementAndGet();
                sessions.put(handle, new Session(args[0]));
                return handle;
            }
            case "CallJNI.nDestroy":
            case "ConferenceJNI.nDestroy":
                sessions.remove((Long) args[0]);
                return null;
            case "CallJNI.nMakeCall":
                return start((Long) args[0], CALLER,
                    PeerInfo.CALL_WAITANSWER, NO_VALUES, PeerInfo.CALL_CONNECTED, connected());
            case "CallJNI.nVerifyCall":
                return start((Long) args[0], CALLEE,
                    PeerInfo.CALL_VERIFIED, event(PlanetKitEventType.PlanetKitCallVerifiedEvent, false, ""));
            case "CallJNI.nAcceptCall":
                return start((Long) args[0], null, PeerInfo.CALL_CONNECTED, connected());
            case "ConferenceJNI.nJoinConference":
                return start((Long) args[0], PARTICIPANT,
                    PeerInfo.CONF_CONNECTED, event(PlanetKitEventType.PlanetKitConferenceConnectedEvent, false));
            case "CallJNI.nEndCall":
            case "ConferenceJNI.nLeave":
                end((Long) args[0], (Integer) args[1], null);
                return null;
            case "CallJNI.nEndCallWithNormalUserCode":
                end((Long) args[0], PlanetKitDisconnectReason.NORMAL.getReasonCode(), (String) args[1]);
                return null;
            case "CallJNI.nEndCallWithErrorUserCode":
                end((Long) args[0], PlanetKitDisconnectReason.USER_ERROR.getReasonCode(), (String) args[1]);
                return null;
            case "CallJNI.nEndCallWithKitInternalError":
                end((Long) args[0], PlanetKitDisconnectReason.INTERNAL_KIT_ERROR.getReasonCode(), (String) args[1]);
                return null;
            case "PlanetKitCCParam.nGetCCParamData":
                return ccParamData((String) args[0]);
            case "SessionJNI.nSetAudioRoute":
                return true;
            case "SessionJNI.nGetMicMute": {
                Session session = sessions.get((Long) args[0]);
                return session != null && session.micMuted;
            }
            case "SessionJNI.nSetMicMute": {
                Session session = sessions.get((Long) args[0]);
                if (session != null) session.micMuted = (Boolean) args[1];
                break;
            }
            case "CallJNI.nGetDuration":
            case "ConferenceJNI.nGetDuration": {
                Session session = sessions.get((Long) args[0]);
                if (session == null || session.connectedAt == 0L) return 0;
                return (int) ((SystemClock.elapsedRealtime() - session.connectedAt) / 1000L);
            }
            default:
                if (name.startsWith("nCreate") && descriptor.endsWith(")J")) {
                    return lastHandle.incrementAndGet();
                }
        }
        return answerRequest(args);
    }

    /** A request with a response callback is accepted and answered successful; other calls answer nothing. */
    private static Object answerRequest(Object[] args) {
        for (Object arg : args) {
            if (arg instanceof PlanetKitInternalRequestCallback) {
                PlanetKitInternalRequestCallback callback = (PlanetKitInternalRequestCallback) arg;
                later(() -> callback.onResponse(true));
                return true;
            }
            if (arg instanceof PlanetKitInternalVideoRequestCallback) {
                PlanetKitInternalVideoRequestCallback callback = (PlanetKitInternalVideoRequestCallback) arg;
                later(() -> callback.onResponse(true, 0));
                return true;
            }
        }
        return null;
    }

    private static Object ccParamData(String messageData) {
        String peerId = "";
        String peerServiceId = "";
        int mediaType = 0;
        try {
            JSONObject data = new JSONObject(new String(Base64.decode(messageData, Base64.DEFAULT), StandardCharsets.UTF_8));
            peerId = data.optString("fromUserId", "");
            peerServiceId = data.optString("fromServiceId", "");
            mediaType = data.optInt("mediaType", 0);
        } catch (IllegalArgumentException | JSONException e) {
            // Not message data of this engine: nothing is known of the caller.
        }
        return jni("nInvokeConstructor", new Class<?>[]{int.class, Object[].class},
            PlanetKitEventType.PlanetKitCCParam_CCParamData.ordinal(), new Object[]{peerId, peerServiceId, mediaType});
    }

    private static Event connected() {
        return event(PlanetKitEventType.PlanetKitCallConnectedEvent, false, false, "", false, false);
    }

    /**
     * Starts a session (make, verify, accept or join): the start succeeds (reason NONE, 0) and its
     * events follow in order; the second event, where given, is what the far side answers.
     */
    private static int start(long handle, Integer side, PeerInfo type, Event event) {
        return start(handle, side, type, event, null, null);
    }

    private static int start(long handle, Integer side, PeerInfo type, Event event,
                             PeerInfo answer, Event answerEvent) {
        Session session = sessions.get(handle);
        if (session == null) return -1;
        if (side != null) session.side = side;
        send(session, type, event);
        if (answer != null) send(session, answer, answerEvent);
        return 0;
    }

    private static void end(long handle, int reason, String userCode) {
        Session session = sessions.get(handle);
        if (session == null || session.ended) return;
        session.ended = true;
        send(session, PeerInfo.COMMON_DISCONNECTED, event(PlanetKitEventType.PlanetKitCommonDisconnectedEvent,
            reason, session.side, false, userCode == null ? "" : userCode));
    }

    private static void send(Session session, PeerInfo type, Event event) {
        later(() -> {
            if (type == PeerInfo.CALL_CONNECTED || type == PeerInfo.CONF_CONNECTED) {
                session.connectedAt = SystemClock.elapsedRealtime();
            }
            jni("nInvokeIndexedMethod", new Class<?>[]{Object.class, int.class, Object[].class},
                session.owner, SESSION_EVENT, new Object[]{type.code, event});
        });
    }

    /** An event object built by the SDK's own constructor table, as the native layer builds it. */
    private static Event event(PlanetKitEventType type, Object... values) {
        return (Event) jni("nInvokeConstructor", new Class<?>[]{int.class, Object[].class}, type.ordinal(), values);
    }

    private static Object jni(String method, Class<?>[] parameters, Object... args) {
        try {
            Class<?> jni = Class.forName("com.linecorp.planetkit.internal.jni.PlanetKitJNI");
            Method target = jni.getDeclaredMethod(method, parameters);
            target.setAccessible(true);
            return target.invoke(jni.getField("INSTANCE").get(null), args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("PlanetKitJNI." + method, e);
        }
    }

    /** On the main thread, after the current call into the engine has returned. */
    private static void later(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
