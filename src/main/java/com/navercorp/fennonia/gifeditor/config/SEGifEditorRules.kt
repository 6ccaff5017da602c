/*
 * Holds editor settings, here the relative path for generated GIFs, and passes them through a
 * Parcel by writing and reading that one string in the same order.
 */
package com.navercorp.fennonia.gifeditor.config

import android.os.Parcel
import android.os.Parcelable

data class SEGifEditorRules(
    var generatedGifRelativePath: String = "FennoNia"
) : Parcelable {
    
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SEGifEditorRules> = SEGifEditorRulesCreator()
    }
    
    override fun describeContents(): Int = 0
    
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(generatedGifRelativePath)
    }
    
    internal class SEGifEditorRulesCreator : Parcelable.Creator<SEGifEditorRules> {
        override fun createFromParcel(source: Parcel): SEGifEditorRules {
            return SEGifEditorRules(source.readString()!!)
        }
        
        override fun newArray(size: Int): Array<SEGifEditorRules?> {
            return arrayOfNulls(size)
        }
    }
}
