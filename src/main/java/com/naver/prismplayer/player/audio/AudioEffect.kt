package com.naver.prismplayer.player.audio

/**
 * 플레이어에 적용하는 오디오 이펙트 설정 (예: [AudioNormalizeParams])
 *
 * The player keeps a set of them ([com.naver.prismplayer.player.PrismPlayer.audioEffects]) and hands
 * it to its audio processors; [firstOfType] finds one kind of effect in the set.
 */
interface AudioEffect
