/*
 * Pairs an id with the local path of its file.
 */
package com.navercorp.cineditor.domain.file.entity

data class LocalFileEntity(val id: String, val path: String)
