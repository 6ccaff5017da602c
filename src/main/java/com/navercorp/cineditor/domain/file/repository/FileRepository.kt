/*
 * Declares file operations keyed by id, each returning a Single: fetching remote files, and
 * reading or writing text content at local URIs.
 */
package com.navercorp.cineditor.domain.file.repository

import io.reactivex.Single

import com.navercorp.cineditor.domain.file.entity.LocalFileEntity

interface FileRepository {

    fun download(id: String, remoteUri: String, localUri: String): Single<LocalFileEntity>

    /**
     * Returns a list of entities, unlike download, which returns one.
     */
    fun downloadAndDecompress(id: String, remoteUri: String, localUri: String): Single<List<LocalFileEntity>>

    fun loadContent(id: String, localUri: String): Single<String>

    fun storeContent(id: String, localUri: String, content: String): Single<LocalFileEntity>
}
