/*
 * Pairs an id and its source URL with an open readable stream.
 */
package com.navercorp.cineditor.data.file.model

import okio.BufferedSource

data class OpenedStreamModel(val id: String, val url: String, val stream: BufferedSource)
