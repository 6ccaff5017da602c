package com.navercorp.cineditor.domain.file.repository

import Xj.I_2

import com.navercorp.cineditor.domain.file.entity.LocalFileEntity

interface FileRepository {

    fun download(id: String, remoteUri: String, localUri: String): I_2<LocalFileEntity>

    /**
     * Unlike download, this yields a list of entities for one id and remote uri.
     */
    fun downloadAndDecompress(id: String, remoteUri: String, localUri: String): I_2<List<LocalFileEntity>>

    fun loadContent(id: String, localUri: String): I_2<String>

    fun storeContent(id: String, localUri: String, content: String): I_2<LocalFileEntity>
}
