/*
 * Supplies a track's waveform as a growing list of ints. It loads the music entry and reads a
 * cached waveform file when one exists. Otherwise it generates samples from the audio, emits the
 * accumulated list in batches, and caches the result once the stream completes.
 */
package com.navercorp.cineditor.domain.music.usecase

import io.reactivex.Observable
import com.navercorp.cineditor.domain.ResourcePathProvider
import com.navercorp.cineditor.domain.ResourceType
import com.navercorp.cineditor.domain.base.ObservableUseCase
import com.navercorp.cineditor.domain.file.repository.FileRepository
import com.navercorp.cineditor.domain.music.repositoty.MusicRepository
import java.io.File
import java.util.concurrent.TimeUnit

class LoadMusicWaveformUseCase(
    private val musicRepository: MusicRepository,
    private val fileRepository: FileRepository,
    private val resourcePathProvider: ResourcePathProvider
) : ObservableUseCase<String, List<Int>> {

    override fun execute(musicId: String?): Observable<List<Int>> {
        // Null or blank ids fail at once with an error, before the repository is reached.
        if (musicId.isNullOrBlank()) {
            return Observable.error(IllegalArgumentException())
        }

        // Accumulator shared across emissions: each 100 ms batch is appended and a copy is
        // emitted, so batches [3,5] then [7] emit [3,5] then [3,5,7].
        val waveform = mutableListOf<Int>()
        return musicRepository.loadMusic(musicId)
            .flatMapObservable { musicEntity ->
                if (File(musicEntity.storedWaveformPath.orEmpty()).exists()) {
                    // Cached branch: the stored text is parsed into one list, which is emitted
                    // once.
                    fileRepository.loadContent(musicEntity.id, musicEntity.storedWaveformPath!!)
                        .map(::deserializeWaveform)
                        .toObservable()
                } else {
                    // Requires storedPath to be set, because the !! throws when it is null.
                    musicRepository.makeMusicWaveform(musicEntity.storedPath!!)
                        .buffer(100, TimeUnit.MILLISECONDS)
                        .doOnNext { waveform += it }
                        .map { waveform.toList() }
                        // Stores the finished waveform and records where it was saved
                        .doOnComplete {
                            // Runs after the last batch. blockingAwait holds completion until the
                            // file is written and its path is recorded, so a later load takes the
                            // cached branch.
                            fileRepository
                                .storeContent(
                                    id = musicEntity.id,
                                    localUri = resourcePathProvider.getPath(
                                        ResourceType.MUSIC_WAVEFORM,
                                        musicEntity.id + ".wf"
                                    ),
                                    content = serializeWaveform(waveform)
                                )
                                .flatMapCompletable {
                                    musicRepository.updateStoredWaveformPath(musicEntity.id, it.path)
                                }
                                .blockingAwait()
                        }
                }
            }
    }

    /**
     * Parses the comma-separated form and trims spaces, so "3, 5, 7" gives [3, 5, 7]. Any
     * non-integer entry throws.
     */
    private fun deserializeWaveform(waveform: String): List<Int> {
        return waveform.split(",").map { it.trim().toInt() }
    }

    /**
     * joinToString separates values with ", ", which deserializeWaveform trims when it reads them
     * back.
     */
    private fun serializeWaveform(waveform: List<Int>): String {
        return waveform.joinToString()
    }
}
