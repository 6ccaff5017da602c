/*
 * Makes sure a track's audio is present locally before returning its entry. It loads the entry by
 * id. If the stored file is missing, it downloads and decompresses the track, records the first
 * resulting file's path, and reloads the entry so the returned value carries the new path.
 */
package com.navercorp.cineditor.domain.music.usecase

import io.reactivex.Completable
import io.reactivex.Single
import com.navercorp.cineditor.domain.ResourcePathProvider
import com.navercorp.cineditor.domain.ResourceType
import com.navercorp.cineditor.domain.base.SingleUseCase
import com.navercorp.cineditor.domain.file.repository.FileRepository
import com.navercorp.cineditor.domain.music.entity.MusicEntity
import com.navercorp.cineditor.domain.music.repositoty.MusicRepository
import java.io.File

class SyncMusicUseCase(
    private val musicRepository: MusicRepository,
    private val fileRepository: FileRepository,
    private val resourcePathProvider: ResourcePathProvider
) : SingleUseCase<SyncMusicUseCase.Params, MusicEntity> {

    override fun execute(param: Params?): Single<MusicEntity> {
        // A null param fails with IllegalArgumentException before any repository call.
        val id = param?.id ?: return Single.error(IllegalArgumentException())

        return musicRepository.loadMusic(id)
            .flatMap {
                if (exists(it.storedPath)) {
                    Single.just(it)
                } else {
                    // The entry is reloaded after the download because the one in hand still holds
                    // the old storedPath.
                    createDownloadRequest(it)
                        .andThen(musicRepository.loadMusic(id))
                }
            }
    }

    private fun createDownloadRequest(musicEntity: MusicEntity): Completable {
        // Repeats the existence check, so a track already on disk completes without downloading.
        if (exists(musicEntity.storedPath)) {
            return Completable.complete()
        }

        // Saves under the MUSIC resource folder, named after the URL's last segment, and records
        // only the first extracted file as the track's path.
        return fileRepository.downloadAndDecompress(
            id = musicEntity.id,
            remoteUri = musicEntity.url,
            localUri = resourcePathProvider.getPath(
                ResourceType.MUSIC,
                extractFileNameFromUri(musicEntity.url)
            )
        )
            .map { it.first() }
            .flatMapCompletable { musicRepository.updateStoredPath(it.id, it.path) }
    }

    private fun exists(path: String?): Boolean {
        // A null path counts as missing.
        return path?.let { File(path).exists() } ?: false
    }

    private fun extractFileNameFromUri(uri: String): String {
        // Takes the text after the last slash, so "a/b/song.zip" gives "song.zip". A URI without a
        // slash comes back whole, because lastIndexOf returns -1.
        return uri.substring(uri.lastIndexOf("/") + 1, uri.length)
    }

    data class Params(val id: String)
}
