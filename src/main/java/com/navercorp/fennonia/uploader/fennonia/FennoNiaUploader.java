package com.navercorp.fennonia.uploader.fennonia;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.document.component.base.Component;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface FennoNiaUploader {
    /**
     * Suspend-style call that delivers, through cont, a list of SEComponentUploadRequest built for
     * the given components.
     */
    @Nullable
    Object uploadComponents(@NonNull List<? extends Component> components,
                            @NonNull Continuation<? super List<? extends SEComponentUploadRequest<?>>> cont);
}
