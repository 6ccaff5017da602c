/*
 * Pairs a numeric error code with a message string resource ID, falling back to the unknown-error
 * string.
 */
package com.naver.prismplayer.api.playinfo

import com.naver.prismplayer.R as PlayerResources

class ErrorCode(val code: Int, val messageResId: Int = PlayerResources.string.prismplayer_playinfo_unknown_error)
