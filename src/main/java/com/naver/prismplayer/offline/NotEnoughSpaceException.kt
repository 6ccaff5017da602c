/*
 * Runtime exception for low storage, whose message reports the free and minimum free space
 * percentages.
 */
package com.naver.prismplayer.offline

/**
 * 저장공간 부족한 경우에 발생시킬 예외
 */
class NotEnoughSpaceException(freeSpacePercentage: Int, minFreeSpacePercentage: Int)
    : RuntimeException("Not enough space. free space: $freeSpacePercentage%, min: $minFreeSpacePercentage%") {
    companion object {
        private const val serialVersionUID = -7034807190645766931L
    }
}
