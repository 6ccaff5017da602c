/*
 * Adds an observe extension that wraps a DataSource.Factory in a ListeningDataSourceFactory, which
 * reports to a DataSourceObserver built from the given tag, line limit and extension lists.
 */
package com.naver.prismplayer.player.upstream

import com.naver.exoplayer.upstream.ListeningDataSource
import androidx.media3.datasource.DataSource

fun DataSource.Factory.observe(
    tag: String = "@http",
    maxLines: Int = 30,
    allowList: List<String> = listOf("m3u8", "ts", "mpd", "mp4", "m4v", "m4a", "mp3", "aac", "key"),
    denyList: List<String> = emptyList(),
    simplifiedList: List<String> = emptyList(),
): DataSource.Factory {
    // The lists become sets, so duplicate entries collapse.
    return ListeningDataSource.ListeningDataSourceFactory(
        this,
        DataSourceObserver(
            tag = tag,
            maxLines = maxLines,
            allowList = allowList.toSet(),
            denyList = denyList.toSet(),
            simplifiedList = simplifiedList.toSet()
        )
    )
}
