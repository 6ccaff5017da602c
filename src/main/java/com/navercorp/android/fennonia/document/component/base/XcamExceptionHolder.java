/*
 * Interface for objects holding one nullable image exception, which is read through the getter and
 * replaced, or set to null, through the setter.
 */
package com.navercorp.android.fennonia.document.component.base;

import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.commons.exception.SEImageXcamException;

public interface XcamExceptionHolder {

    @Nullable
    SEImageXcamException getImageXcamException();

    void setImageXcamException(@Nullable SEImageXcamException imageXcamException);

}
