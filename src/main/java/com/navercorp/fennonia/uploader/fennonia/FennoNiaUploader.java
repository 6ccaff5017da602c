package com.navercorp.fennonia.uploader.fennonia;

import Nullability.NonNull2;
import Nullability.Nullable2;

import com.navercorp.android.fennonia.document.component.base.Component;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface FennoNiaUploader {
    /**
     * Suspend-style call that delivers, through cont, a list of SEComponentUploadRequest built for
     * the given components.
     */
    @Nullable2
    Object uploadComponents(@NonNull2 List<? extends Component> components,
                            @NonNull2 Continuation<? super List<? extends SEComponentUploadRequest<?>>> cont);
}
