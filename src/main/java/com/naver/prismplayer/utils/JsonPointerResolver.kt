/*
 * Resolves slash-separated paths against nested org.json objects and arrays. parsePath first
 * normalizes the path into tokens, and then resolve walks them one level at a time. It returns
 * null without throwing when the path is malformed, when a step is missing or when a step reaches
 * a value that is not a container.
 */
package com.naver.prismplayer.utils

import com.naver.prismplayer.logger.Logger
import org.json.JSONArray
import org.json.JSONObject
import java.util.LinkedList

internal object JsonPointerResolver {
    private const val TAG = "JsonPointer"
    fun resolve(json: Any?, path: String): Any? {
        if (json == null) return null
        val parsed = runCatching { parsePath(path) }
            .onFailure { Logger.warn(TAG, "Failed to parse path: '$path'", it) }
        val tokens = parsed.getOrNull() ?: return null
        var current = json
        for (token in tokens) {
            current = when {
                current is JSONObject -> current.opt(token)
                current is JSONArray -> {
                    // "-" selects the last element. On an empty array that index is -1, which opt
                    // turns into null.
                    val index = if (token == "-") {
                        current.length() - 1
                    } else {
                        token.toIntOrNull() ?: return null
                    }

                    current.opt(index)
                }
                else -> return null
            }
        }
        return current
    }

    private fun parsePath(path: String): List<String> {
        if (!path.startsWith("/")) {
            throw IllegalArgumentException("should start with /")
        }
        if (path == "/") return emptyList()
        // Empty and "." tokens are dropped and ".." removes the previous token, so "/a//./b/../c"
        // becomes [a, c]. A ".." with nothing to remove throws, and resolve then logs it and
        // returns null.
        return path.split('/')
            .fold(LinkedList<String>()) { stack, token ->
                if (token == "..") {
                    if (stack.isEmpty()) {
                        throw IllegalArgumentException("stack underflow")
                    }
                    stack.removeLast()
                } else if (token.isNotEmpty() && token != ".") {
                    stack.addLast(token)
                }
                stack
            }
    }
}
