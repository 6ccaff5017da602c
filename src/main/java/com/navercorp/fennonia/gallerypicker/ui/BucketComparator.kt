package com.navercorp.fennonia.gallerypicker.ui

import app.media2.Bucket

/**
 * 버킷 디스플레이에 대한 정렬을 담당하는 Comparator
 */
internal class BucketComparator : Comparator<Bucket> {
    override fun compare(a: Bucket, b: Bucket): Int {
        // compareValues puts a null displayName2 before any non-null name.
        return compareValues(a.getDisplayName2(), b.getDisplayName2())
    }
}
