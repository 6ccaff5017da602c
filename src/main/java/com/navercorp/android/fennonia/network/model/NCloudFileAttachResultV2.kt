/*
 * Holds the name, size and id of an attached file, with no Parcelable support.
 */
package com.navercorp.android.fennonia.network.model

class NCloudFileAttachResultV2 {
    lateinit var fileName: String
    var fileSize: Long = 0
    lateinit var fileId: String
}
