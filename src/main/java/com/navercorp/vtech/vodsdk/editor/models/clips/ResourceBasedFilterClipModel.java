/*
 * Base for filter clips whose resource is either named by a key or loaded from a JSON file URI.
 * The two-argument constructor keeps the default Key type and stores no path. The URI constructor
 * accepts only asset or file URIs and switches the type to File.
 */
package com.navercorp.vtech.vodsdk.editor.models.clips;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.net.Uri;

import com.navercorp.vtech.filemanager.PrismFileManager;
import com.navercorp.vtech.vodsdk.editor.exceptions.UnsupportedSchemeException;

import androidx.annotation.NonNull;


public abstract class ResourceBasedFilterClipModel extends FilterClipBaseModel {
    public enum ResourceTypes {
        Key,
        File,
    }

    /**
     * Defaults to Key. Only the URI constructor changes it, and this class has no setter for it.
     */
    @Expose
    @SerializedName("ResourceType")
    @com.navercorp.vtech.vodsdk.editor.annotations.Comparable
    private ResourceTypes mResourceType = ResourceTypes.Key;
    @Expose
    @SerializedName("ResourceJsonPath")
    @com.navercorp.vtech.vodsdk.editor.annotations.Comparable
    private String mResourceJsonPath;


    public ResourceBasedFilterClipModel(long startTime, long duration, @NonNull Uri jsonPathUri) throws UnsupportedOperationException, UnsupportedSchemeException {
        super(startTime, duration);

        if (!PrismFileManager.isAsset(jsonPathUri) && !PrismFileManager.isFile(jsonPathUri)) {
            throw new UnsupportedSchemeException("jsonPathUri is not supported");
        }

        mResourceType = ResourceTypes.File;
        // Stored as the URI string and parsed back by getResourceJsonPathUri on each call.
        mResourceJsonPath = jsonPathUri.toString();
    }

    public Uri getResourceJsonPathUri() {
        return Uri.parse(mResourceJsonPath);
    }

    public ResourceTypes getResourceType() {
        return mResourceType;
    }

    public ResourceBasedFilterClipModel(long startTime, long duration) {
        super(startTime, duration);
    }
}
