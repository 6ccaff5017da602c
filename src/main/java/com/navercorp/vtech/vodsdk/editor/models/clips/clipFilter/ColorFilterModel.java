/*
 * Describes a colour filter backed by a resource file: its kind (table, remap or lookup), the
 * resource location and an opacity. The constructor accepts a URI only when
 * PrismFileManager.exists reports it. The URI is kept as a string so Gson can serialize it, and
 * getResourcePathUri parses it back into a Uri.
 */
package com.navercorp.vtech.vodsdk.editor.models.clips.clipFilter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.net.Uri;

import com.navercorp.vtech.filemanager.PrismFileManager;
import com.navercorp.vtech.vodsdk.editor.annotations.Comparable;
import com.navercorp.vtech.vodsdk.editor.exceptions.UnsupportedSchemeException;
import com.navercorp.vtech.vodsdk.editor.models.BaseModel;

import java.io.Serializable;


public class ColorFilterModel extends BaseModel implements Serializable {

    public enum ColorFilterTypes {
        Table,
        Remap,
        Lookup
    }

    @Expose
    @SerializedName("ResourcePath")
    @Comparable
    private String resourcePath;

    @Expose
    @SerializedName("Opacity")
    @Comparable
    private float opacity = 1.0f;

    @Expose
    @SerializedName("ColorFilterType")
    @Comparable
    private ColorFilterTypes colorFilterType;

    /**
     * A URI that exists rejects throws UnsupportedSchemeException before any field is set. On
     * success, opacity is set to 1 through setOpacity, which also fires onPropertyChanged.
     */
    public ColorFilterModel(ColorFilterTypes colorFilterType, Uri resourcePathUri) throws UnsupportedOperationException, UnsupportedSchemeException {
        if (PrismFileManager.exists(resourcePathUri)) {
            this.resourcePath = resourcePathUri.toString();
            this.colorFilterType = colorFilterType;
            setOpacity(1);
        } else {
            throw new UnsupportedSchemeException("resourcePathUri is not supported");
        }
    }

    public ColorFilterTypes getColorFilterType() {
        return colorFilterType;
    }

    public float getOpacity() {
        return opacity;
    }

    /**
     * Builds a new Uri from the stored string on each call.
     */
    public Uri getResourcePathUri() {
        return Uri.parse(resourcePath);
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
        onPropertyChanged();
    }
}
