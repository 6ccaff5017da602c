/*
 * Holds a list of file results, which starts empty rather than null.
 */
package com.navercorp.android.fennonia.network.model.ncloud

class NCloudFileResultContainer {
    var files: List<NCloudFileResult> = listOf()
}
