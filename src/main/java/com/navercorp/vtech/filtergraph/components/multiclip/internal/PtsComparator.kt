package com.navercorp.vtech.filtergraph.components.multiclip.internal

import com.navercorp.vtech.filtergraph.MediaFrame

/**
 * Sorts frame buffers by increasing PTS.
 */
internal object PtsComparator :  Comparator<MediaFrame> {
    override fun compare(o1: MediaFrame, o2: MediaFrame): Int {
        // The order is the comparison of the timestamps.
        return o1.timestamp.compareTo(o2.timestamp)
    }
}
