package com.navercorp.fennonia.gifeditor.videopartselector;

import Nullability.NonNull2;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * UI state for the video part selector. It starts not processing, enabled and not finished.
 * finished is a StateFlow for collectors, the other two are data-binding observables.
 */
public final class VideoPartSelectorViewModel extends ViewModel {
    @NonNull2
    public final ObservableBoolean processing = new ObservableBoolean(false);
    @NonNull2
    public final MutableStateFlow<Boolean> finished = StateFlowKt.MutableStateFlow(false);
    @NonNull2
    public final ObservableBoolean enabled = new ObservableBoolean(true);

    @NonNull2
    public final MutableStateFlow<Boolean> getFinished() {
        return this.finished;
    }

    @NonNull2
    public final ObservableBoolean getProcessing() {
        return this.processing;
    }

    @NonNull2
    public final ObservableBoolean getEnabled() {
        return this.enabled;
    }
}
