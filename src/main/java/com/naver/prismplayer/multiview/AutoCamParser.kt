/*
 * Turns a JSON object of per-camera frame rectangles into one AutoCam per key, each holding
 * TimedRectF boxes normalized to the video size. Frames are read by consecutive string index ("0",
 * "1", ...) and stamped at index times the frame interval. Any parse failure yields an empty list.
 */
package com.naver.prismplayer.multiview

import org.json.JSONObject

internal fun parseAutoCams(json: String, width: Int, height: Int, fps: Int = 30): List<AutoCam> {
    return runCatching {
        // At 30 fps this is 33333 µs per frame. An fps of 0 throws here and so returns the empty
        // list.
        val fpsInUs = 1_000_000L / fps
        val autoCams = mutableListOf<AutoCam>()
        val root = JSONObject(json)

        for (camKey in root.keys()) {
            autoCams.add(AutoCam(camKey))
        }

        var timeUs = 0L
        var index = 0
        // Stops at the first frame index that is missing for any camera
        while (true) {
            val indexStr = index++.toString()
            val timeMs = timeUs / 1000L
            var trackCnt = 0
            for (autoCam in autoCams) {
                val camRect = root.getJSONObject(autoCam.name).optJSONArray(indexStr)
                    ?: break
                // Each entry is [x, y, w, h] in pixels. For example, [100, 50, 200, 100] in a
                // 1000x500 video gives L 0.1, T 0.1, R 0.3, B 0.3.
                val cordL = camRect.getLong(0) / width.toFloat()
                val cordT = camRect.getLong(1) / height.toFloat()
                val cordR = cordL + camRect.getLong(2) / width.toFloat()
                val cordB = cordT + camRect.getLong(3) / height.toFloat()
                autoCam.add(TimedRectF(timeMs, cordL, cordT, cordR, cordB))
                trackCnt++
            }
            // An empty root also ends the loop, because no camera can be counted.
            if (trackCnt != autoCams.size || autoCams.isEmpty()) {
                break
            }
            timeUs += fpsInUs
        }
        autoCams
    }.getOrDefault(emptyList())
}
