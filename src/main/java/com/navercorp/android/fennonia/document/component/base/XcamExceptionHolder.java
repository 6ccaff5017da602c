package com.navercorp.android.fennonia.document.component.base;

import Nullability.Nullable2;

import com.navercorp.android.fennonia.commons.exception.SEImageXcamException;

/**
 * A null exception means none is recorded for this holder.
 */
public interface XcamExceptionHolder {

    @Nullable2
    SEImageXcamException getImageXcamException();

    void setImageXcamException(@Nullable2 SEImageXcamException imageXcamException);

}
