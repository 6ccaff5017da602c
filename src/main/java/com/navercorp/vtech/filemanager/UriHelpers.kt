/*
 * Stateless URI tests and conversions for bundled assets, MediaStore and Photo Picker media, and
 * document trees, keyed on scheme, authority and path.
 */
package com.navercorp.vtech.filemanager

import android.content.ContentResolver
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.MediaStore
import androidx.core.net.toFile

object UriHelpers {

    fun toAssetRelativePath(uri: Uri): String {
        return uri.toFile().toRelativeString(AssetFileUtils.assetRoot)
    }

    fun isAssetFile(uri: Uri): Boolean {
        return uri.scheme == ContentResolver.SCHEME_FILE &&
                uri.toFile().startsWith(AssetFileUtils.assetRoot)
    }

    fun isMediaStoreUri(uri: Uri): Boolean {
        return uri.scheme == ContentResolver.SCHEME_CONTENT && uri.authority == MediaStore.AUTHORITY
    }

    fun isPickerMediaUri(uri: Uri): Boolean {
        return ContentResolver.SCHEME_CONTENT == uri.scheme &&
                MediaStore.AUTHORITY == uri.authority &&
                uri.pathSegments.size > 1 &&
                uri.pathSegments[0].contains("picker")
    }

    /**
     * Builds the document URI for the tree's own root inside that tree.
     */
    fun buildDocumentUriFromTree(treeUri: Uri): Uri {
        return DocumentsContract.buildDocumentUriUsingTree(
            treeUri,
            DocumentsContract.getTreeDocumentId(treeUri)
        )
    }
}
