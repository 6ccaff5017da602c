/*
 * Thin wrapper reporting whether a URI is a Storage Access Framework tree.
 */
package com.navercorp.vtech.filemanager

import android.net.Uri
import android.provider.DocumentsContract

object DocumentTrees {
    fun isTreeUri(uri: Uri): Boolean {
        return DocumentsContract.isTreeUri(uri)
    }
}
