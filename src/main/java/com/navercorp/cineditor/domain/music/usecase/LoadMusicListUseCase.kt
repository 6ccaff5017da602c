/*
 * Exposes the stored music list as a use case that takes no input and forwards straight to the
 * repository's loadMusicList.
 */
package com.navercorp.cineditor.domain.music.usecase

import io.reactivex.Single
import com.navercorp.cineditor.domain.base.SingleUseCase
import com.navercorp.cineditor.domain.music.entity.MusicEntity
import com.navercorp.cineditor.domain.music.repositoty.MusicRepository

class LoadMusicListUseCase(
    private val repository: MusicRepository
) : SingleUseCase<Unit, List<MusicEntity>> {

    /**
     * The parameter is ignored, so null and Unit give the same result.
     */
    override fun execute(param: Unit?): Single<List<MusicEntity>> {
        return repository.loadMusicList()
    }
}
