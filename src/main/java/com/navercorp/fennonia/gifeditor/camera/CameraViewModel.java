/*
 * Keeps a CameraOptions object as the single store of lens, aspect ratio and flash state, and
 * mirrors each of these into its own MutableLiveData for observers. Each toggle reads the current
 * option, picks the next value, logs a click event named after the value it is leaving, writes the
 * option, then publishes what the options object now holds. The LiveData fields are written with
 * setValue, so the constructor, the toggles and setFlashOn must run on the main thread. busy is
 * only created and exposed here.
 */
package com.navercorp.fennonia.gifeditor.camera;

import androidx.annotation.NonNull;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.navercorp.fennonia.gifeditor.camera.options.CameraOptions;

import com.navercorp.fennonia.logging.nlog.ClickLogSenderKt;

import kotlin.NoWhenBranchMatchedException;

public final class CameraViewModel extends ViewModel {
    @NonNull
    public final CameraOptions cameraOptions = new CameraOptions();
    @NonNull
    public final MutableLiveData<CameraOptions.LensType> lensType;
    @NonNull
    public final MutableLiveData<CameraOptions.RatioType> ratioType;
    @NonNull
    public final MutableLiveData<Boolean> flashOn;
    @NonNull
    public final ObservableBoolean busy = new ObservableBoolean(false);

    /**
     * Seeds every LiveData from the fresh CameraOptions so observers get the starting lens, ratio
     * and flash at once instead of null.
     */
    public CameraViewModel() {
        lensType = new MutableLiveData<>();
        lensType.setValue(cameraOptions.getLensType());
        ratioType = new MutableLiveData<>();
        ratioType.setValue(cameraOptions.getRatioType());
        flashOn = new MutableLiveData<>();
        flashOn.setValue(cameraOptions.isFlashOn());
    }

    /**
     * @brief 비율 선택 토글
     * 3:4 -> 1:1 -> 4:3
     */
    public final void toggleRatio() {
        CameraOptions.RatioType nextRatioType;
        // Cycles 3:4 to 1:1 to 4:3 and back to 3:4; for example RATIO_4_3 becomes RATIO_3_4 and
        // logs "gca.4to3". Any other value lands in default and throws before anything is changed.
        switch (cameraOptions.getRatioType()) {
            case RATIO_3_4: {
                nextRatioType = CameraOptions.RatioType.RATIO_1_1;
                ClickLogSenderKt.logClick("gca.3to4");
                break;
            }
            case RATIO_1_1: {
                nextRatioType = CameraOptions.RatioType.RATIO_4_3;
                ClickLogSenderKt.logClick("gca.1to1");
                break;
            }
            case RATIO_4_3: {
                nextRatioType = CameraOptions.RatioType.RATIO_3_4;
                ClickLogSenderKt.logClick("gca.4to3");
                break;
            }
            default:
                throw new NoWhenBranchMatchedException();
        }
        cameraOptions.setRatioType(nextRatioType);
        // Publishes the value read back from cameraOptions rather than nextRatioType, so the
        // LiveData always matches what the options object stored.
        this.ratioType.setValue(cameraOptions.getRatioType());
    }

    /**
     * @brief 렌즈 토글 FRONT <-> BACK
     */
    public final void toggleLens() {
        CameraOptions.LensType nextLensType;
        // FRONT and BACK swap, and the logged name is that of the lens being left, so going from
        // FRONT to BACK logs "gca.frontlens".
        switch (cameraOptions.getLensType()) {
            case FRONT: {
                nextLensType = CameraOptions.LensType.BACK;
                ClickLogSenderKt.logClick("gca.frontlens");
                break;
            }
            case BACK: {
                nextLensType = CameraOptions.LensType.FRONT;
                ClickLogSenderKt.logClick("gca.backlens");
                break;
            }
            default:
                throw new NoWhenBranchMatchedException();
        }
        cameraOptions.setLensType(nextLensType);
        this.lensType.setValue(cameraOptions.getLensType());
    }

    public final void toggleFlash() {
        // The event is chosen from the state before the flip: with flash on, "gca.flashon" is
        // logged and flash then turns off.
        if (cameraOptions.isFlashOn())
            ClickLogSenderKt.logClick("gca.flashon");
        else
            ClickLogSenderKt.logClick("gca.flashoff");

        cameraOptions.setFlashOn(!cameraOptions.isFlashOn());
        this.flashOn.setValue(cameraOptions.isFlashOn());
    }

    /**
     * Sets both stores directly and logs no click, unlike toggleFlash.
     */
    public final void setFlashOn(boolean flashOn) {
        cameraOptions.setFlashOn(flashOn);
        this.flashOn.setValue(flashOn);
    }

    @NonNull
    public final CameraOptions getCameraOptions() {
        return this.cameraOptions;
    }

    @NonNull
    public final ObservableBoolean getBusy() {
        return this.busy;
    }

    @NonNull
    public final MutableLiveData<Boolean> getFlashOn() {
        return this.flashOn;
    }

    @NonNull
    public final MutableLiveData<CameraOptions.LensType> getLensType() {
        return this.lensType;
    }

    @NonNull
    public final MutableLiveData<CameraOptions.RatioType> getRatioType() {
        return this.ratioType;
    }
}
