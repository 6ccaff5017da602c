/*
 * Maps four public entry points, one per BALogType, onto a single private send that forwards the
 * user, scene, classifier and optional param map unchanged to PigeonNF.pigeon.logBA.
 */
package com.nhn.android.kin.util

import com.nhn.android.kin.pigeon.BALogType
import com.nhn.android.kin.pigeon.PigeonNF

/**
 * Sends BA log events of each type through Pigeon; the result is ignored.
 */
object BA {
    /**
     * param may be null and is passed through as is.
     */
    private fun send(
        type: BALogType,
        userId: String,
        sceneId: String,
        classifier: String,
        param: Map<String, Any>?,
    ) {
        // The empty trailing lambda is the completion callback, so callers learn nothing of
        // success or failure.
        PigeonNF.pigeon.logBA(type, userId, sceneId, classifier, param) {}
    }

    fun click(userId: String, sceneId: String, classifier: String, param: Map<String, Any>?) {
        send(BALogType.CLICK, userId, sceneId, classifier, param)
    }

    fun enter(userId: String, sceneId: String, classifier: String, param: Map<String, Any>?) {
        send(BALogType.ENTER, userId, sceneId, classifier, param)
    }

    fun exposure(userId: String, sceneId: String, classifier: String, param: Map<String, Any>?) {
        send(BALogType.EXPOSURE, userId, sceneId, classifier, param)
    }

    fun occur(userId: String, sceneId: String, classifier: String, param: Map<String, Any>?) {
        send(BALogType.OCCUR, userId, sceneId, classifier, param)
    }
}
