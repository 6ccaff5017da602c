/*
 * Base for user-defined objects carrying a serialized TypeName string.
 */
package com.navercorp.vtech.vodsdk.editor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;


public abstract class UserObjectBaseModel extends BaseModel {
    @Expose
    @SerializedName("TypeName")
    protected String mTypeName = "UserObjectBaseModel";

    public UserObjectBaseModel() {
        // Replaces the field default with the simple name of the class that BaseModel.getClass
        // returns for this object.
        mTypeName = BaseModel.getClass(this).getSimpleName();
    }

    public UserObjectBaseModel(String typeName) {
        mTypeName = typeName;
    }
}
