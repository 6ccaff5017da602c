/*
 * Applies each media clip's own filters (flip and rotate, crop with background, adjust, color
 * lookup) to an effect layer with two chains: master for the front clip and slave for the back
 * clip. seek stores the playback time, and findClipAtPlayhead uses it to decide which clip each
 * side shows. While the previous clip has not yet ended, it is the front clip and the clip under
 * the playhead is the back clip. applyFilters keeps per-side caches of the last cropped clip and
 * the last color model, so crop parameters and lookup bitmaps are pushed only when they change.
 * setStoryboard must run before seek or motion handling, because both read the timeline it
 * resolves.
 */
package com.navercorp.vtech.vodsdk.storyboard;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Pair;
import android.util.Range;

import com.navercorp.vtech.filemanager.PrismFileManager;
import com.navercorp.vtech.filtergraph.components.effectlayer.ClipBasedEffectLayerRealTimePlayable;
import com.navercorp.vtech.filtergraph.ext.effect.resize.ResizeBgFilter;
import com.navercorp.vtech.vodsdk.editor.models.BaseModel;
import com.navercorp.vtech.vodsdk.editor.models.StoryboardModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.MediaClipBaseModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.clipFilter.AdjustFilterModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.clipFilter.ColorFilterModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.clipFilter.CropBlurBGFilterModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.clipFilter.CropFilterBaseModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.clipFilter.CropSolidColorBGFilterModel;
import com.navercorp.vtech.vodsdk.editor.models.data.EventData;
import com.navercorp.vtech.vodsdk.editor.models.data.MotionEventData;
import com.navercorp.vtech.vodsdk.editor.models.timelines.MediaTimelineModel;
import com.navercorp.vtech.vodsdk.filter.engine.PooledTouchEvent;
import com.navercorp.vtech.vodsdk.previewer.ColorFilterLayer;
import com.navercorp.vtech.vodsdk.previewer.GroupFilter;
import com.navercorp.vtech.vodsdk.previewer.OrientedLayerFilter;
import com.navercorp.vtech.vodsdk.renderengine.Vector3;

import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public class StoryboardClipFilterEngine {
    public interface OnGestureListener {
        void onGestureFinished(boolean isMaster, UUID clipId, float scale, Vector3 offset);
    }

    private final ClipBasedEffectLayerRealTimePlayable effectLayer;
    private final OnGestureListener gestureListener;
    private StoryboardModel storyboardModel;
    private MediaTimelineModel timelineModel;

    /**
     * Set once a listener is installed on that side's crop control and never cleared, so each
     * control gets at most one listener from this engine.
     */
    private boolean frontListenerAttached = false;
    private boolean backListenerAttached = false;

    /**
     * The color models whose lookup bitmaps were last loaded into each side, compared by immutable
     * UUID so the same model is not decoded again.
     */
    private ColorFilterModel frontColorFilterModel, backColorFilterModel;

    /**
     * Playhead in microseconds, written by seek and read by findClipAtPlayhead, including from
     * gesture callbacks.
     */
    private AtomicLong playbackTimeUs = new AtomicLong();

    /**
     * Per side, the clip whose crop parameters were last pushed and whether they were pushed;
     * (null, false) makes the next crop clip push again.
     */
    private Pair<MediaClipBaseModel, Boolean> frontCropPair = new Pair<>(null, false);
    private Pair<MediaClipBaseModel, Boolean> backCropPair = new Pair<>(null, false);

    public StoryboardClipFilterEngine(ClipBasedEffectLayerRealTimePlayable effectLayer, OnGestureListener listener) {
        this.effectLayer = effectLayer;
        this.gestureListener = listener;
    }

    public void setStoryboard(StoryboardModel storyboardModel) {
        this.storyboardModel = storyboardModel;
        // The timeline is resolved once here, so a later change of media timeline needs another
        // setStoryboard call.
        this.timelineModel =
                (MediaTimelineModel)storyboardModel.getTimelineSingleOrDefault(MediaTimelineModel.class);
    }

    public void onStop() {
    }

    /**
     * Crop is pushed again on the next seek even for the same clips, because the per-side records
     * are forgotten; the color caches and listener flags are kept.
     */
    public void resetCropState() {
        frontCropPair = Pair.create(null, false);
        backCropPair = Pair.create(null, false);
    }

    // Applies the clip filters for the clips at the given time
    public void seek(long timeUs) {
        // Stored first because findClipAtPlayhead reads the time from this field, not from a
        // parameter.
        playbackTimeUs.set(timeUs);

        MediaClipBaseModel clip = findClipAtPlayhead(true);
        // When no clip covers the playhead, the master chain gets the filters of the first clip in
        // sorted order.
        if (clip == null)
            clip = (MediaClipBaseModel)timelineModel.getSortedTimelineClip(0);

        applyFilters(true, clip);

        // When there is no back clip, the slave chain is left unchanged here; its filters are not
        // disabled.
        clip = findClipAtPlayhead(false);
        if (clip != null)
            applyFilters(false, clip);
    }

    private boolean isBefore(long time, long otherTime) {
        return time < otherTime;
    }

    /**
     * The listener looks up the clip at the playhead when a gesture finishes, not when it is
     * attached, and reports that clip's UUID with isMaster matching the side.
     */
    private void attachGestureListener(boolean front, ResizeBgFilter.BackgroundControl cropControl) {
        if (front) {
            if (!frontListenerAttached) {
                frontListenerAttached = true;
                cropControl.setGestureListener(new ResizeBgFilter.OnGestureFinishListener() {
                    private final boolean isFront = true;
                    @Override
                    public void onFinish(float scale, Vector3 translate) {
                        if (gestureListener != null) {
                            BaseModel clipModel = findClipAtPlayhead(isFront);
                            if (clipModel != null) {
                                gestureListener.onGestureFinished(true, clipModel.getImmutableUUID(), scale, translate);
                            }
                        }
                    }
                });
            }
        } else {
            if (!backListenerAttached) {
                backListenerAttached = true;
                cropControl.setGestureListener(new ResizeBgFilter.OnGestureFinishListener() {
                    private final boolean isFront = false;
                    @Override
                    public void onFinish(float scale, Vector3 translate) {
                        if (gestureListener != null) {
                            BaseModel clipModel = findClipAtPlayhead(isFront);
                            if (clipModel != null) {
                                gestureListener.onGestureFinished(false, clipModel.getImmutableUUID(), scale, translate);
                            }
                        }
                    }
                });
            }
        }
    }

    //  - find a corresponding clip at a given time
    private MediaClipBaseModel findClipAtPlayhead(boolean isFront) {
        long playheadTimeUS = playbackTimeUs.get();
        // The timeline is queried in milliseconds, so the microsecond playhead is truncated; for
        // example, 1,999,999 us looks up 1999 ms.
        long playheadTimeMS = playheadTimeUS / 1000L;
        MediaClipBaseModel current;
        if ((current = timelineModel.getTimelineClipByScaledSampleTime(playheadTimeMS)) == null) {
            return null;
        }

        int idx = timelineModel.getSortedTimelineClipIndex(current);
        // With no earlier clip there is no overlap, so the current clip is the front clip and
        // there is no back clip.
        if (idx - 1 < 0) {
            return !isFront ? null : current;
        }

        MediaClipBaseModel last =
                (MediaClipBaseModel)timelineModel.getSortedTimelineClip(idx - 1);

        // The previous clip's end time is converted from ms to us. Example: the previous clip ends
        // at 5000 ms and the playhead is 4,800,000 us; since 4,800,000 < 5,000,000, the previous
        // clip is front and the current clip is back. From 5,000,000 us onward, the current clip
        // is front on its own.
        if (isBefore(playheadTimeUS, last.getScaledEndTime() * 1000L)) {
            return isFront ? last : current;
        } else {
            return !isFront ? null : current;
        }
    }

    //  - find and readjust filter for a given time

    private void applyFilters(boolean isFront, MediaClipBaseModel clipModel) {
        OrientedLayerFilter.OrientedLayerControl flipAndRotateControl;
        GroupFilter.GroupFilterControl adjustControl;
        ResizeBgFilter.BackgroundControl cropControl;
        ColorFilterLayer.ColorFilterControl colorControl;
        if (isFront) {
            flipAndRotateControl = effectLayer.getMasterFlipAndRotate();
            adjustControl = effectLayer.getMasterAdjust();
            cropControl = effectLayer.getMasterCrop();
            colorControl = effectLayer.getMasterColor();
        } else {
            flipAndRotateControl = effectLayer.getSlaveFlipAndRotate();
            adjustControl = effectLayer.getSlaveAdjust();
            cropControl = effectLayer.getSlaveCrop();
            colorControl = effectLayer.getSlaveColor();
        }

        // Attached before any configuring, so the side's crop control gets its listener even when
        // this clip has no crop model.
        attachGestureListener(isFront, cropControl);

        if (clipModel.getClipFilterModel().getFlipAndRotateFilterModel() != null) {
            flipAndRotateControl.setEnabled2(true);
            flipAndRotateControl.setVisible2(true);
            flipAndRotateControl.setRotation(clipModel.getClipFilterModel().getFlipAndRotateFilterModel().getRotation());
            flipAndRotateControl.setFlip(clipModel.getClipFilterModel().getFlipAndRotateFilterModel().getFlip());
        } else {
            flipAndRotateControl.setEnabled2(false);
            flipAndRotateControl.setVisible2(false);
        }

        if (clipModel.getClipFilterModel().getCropFilterModel() != null) {
            Pair<MediaClipBaseModel, Boolean> cropPair = isFront ? frontCropPair : backCropPair;
            // Pushes only when the side last showed no crop or a clip that is not equal to this
            // one. Repeating the call for the same clip skips the push, so edits to its crop model
            // reach the control only after resetCropState.
            boolean isParamChanged = cropPair.first == null || !cropPair.first.equals(clipModel) || !cropPair.second;
            Pair<MediaClipBaseModel, Boolean> newCropPair = Pair.create(clipModel, true);
            if (isFront)
                frontCropPair = newCropPair;
            else
                backCropPair = newCropPair;

            if (isParamChanged) {
                cropControl.setEnabled2(true);
                cropControl.setVisible2(true);

                CropFilterBaseModel cropFilterModel = clipModel.getClipFilterModel().getCropFilterModel();
                if (clipModel.getClipFilterModel().getCropFilterModel() instanceof CropBlurBGFilterModel) {
                    CropBlurBGFilterModel cropFilter = (CropBlurBGFilterModel)clipModel.getClipFilterModel().getCropFilterModel();
                    int backgroundMode = cropFilter.getBackgroundMode();
                    cropControl.setBackgroundMode(backgroundMode);
                    // Blur scale and radius are set only in background mode 0; other modes leave
                    // the control's earlier blur values in place.
                    if (backgroundMode == 0) {
                        cropControl.setBlurScale(cropFilter.getBlurScale());
                        cropControl.setBlurRadius(cropFilter.getBlurRadius());
                    }
                } else {
                    // Any crop model that is not the blur kind is cast to the solid-color kind and
                    // given background mode 2.
                    CropSolidColorBGFilterModel cropFilter = (CropSolidColorBGFilterModel)clipModel.getClipFilterModel().getCropFilterModel();
                    cropControl.setBackgroundMode(2);
                    cropControl.setBackgroundColor(cropFilter.getBackgroundColor());
                }

                // These resize settings are common to both crop kinds and are applied after the
                // background.
                cropControl.setResizeType(cropFilterModel.getScaleLimitType());
                cropControl.setResizeRange(Range.create(cropFilterModel.getScaleMin(), cropFilterModel.getScaleMax()));
                cropControl.setResizeScale(cropFilterModel.getScale());
                cropControl.setResizeRotation(cropFilterModel.getRotationAngle());
                cropControl.setResizeAnchor(cropFilterModel.getTranslateLimitType());
                cropControl.setResizeOffset(new Vector3(cropFilterModel.getTranslateX(), cropFilterModel.getTranslateY(), 0));
            }
        } else {
            cropControl.setEnabled2(false);
            cropControl.setVisible2(false);
            // Clearing the record means the next crop clip on this side always pushes its
            // parameters.
            if (isFront)
                frontCropPair = Pair.create(null, false);
            else
                backCropPair = Pair.create(null, false);
        }

        if (clipModel.getClipFilterModel().getAdjustFilterModel() != null) {
            AdjustFilterModel adjust =
                    clipModel.getClipFilterModel().getAdjustFilterModel();

            adjustControl.setEnabled2(true);
            adjustControl.setVisible2(true);
            adjustControl.setBrightness(adjust.getBrightness());
            adjustControl.setSharpness(adjust.getSharpness());
            adjustControl.setTemperature(adjust.getColorTemperature());
            adjustControl.setContrast(adjust.getContrast());
            adjustControl.setSaturation(adjust.getSaturation());
            adjustControl.setTint(adjust.getColorTint());
        } else {
            adjustControl.setEnabled2(false);
            adjustControl.setVisible2(false);
        }

        if (clipModel.getClipFilterModel().getColorFilterModel() != null) {
            colorControl.setEnabled2(true);
            colorControl.setVisible2(true);
            ColorFilterModel clipModelColorFilterModel = clipModel.getClipFilterModel().getColorFilterModel();
            if (isFront) {
                // The lookup bitmap is decoded only when this side has no cached model or one with
                // a different UUID; the same UUID keeps the lookup already loaded.
                if ((frontColorFilterModel != null && !frontColorFilterModel.getImmutableUUID().equals(clipModelColorFilterModel.getImmutableUUID()))
                        || frontColorFilterModel == null) {
                    Bitmap bitmap = loadColorFilterBitmap(clipModelColorFilterModel);
                    // Maps the filter type by enum constant name, so valueOf throws
                    // IllegalArgumentException when ColorFilterType2 has no constant of that name.
                    colorControl.setLut(ColorFilterLayer.ColorFilterType2.valueOf(clipModelColorFilterModel.getColorFilterType().name()), bitmap);
                    // The bitmap is recycled as soon as setLut returns.
                    bitmap.recycle();
                }
                frontColorFilterModel = clipModelColorFilterModel;
            } else {
                if ((backColorFilterModel != null && !backColorFilterModel.getImmutableUUID().equals(clipModelColorFilterModel.getImmutableUUID()))
                        || backColorFilterModel == null) {
                    Bitmap bitmap = loadColorFilterBitmap(clipModelColorFilterModel);
                    colorControl.setLut(ColorFilterLayer.ColorFilterType2.valueOf(clipModelColorFilterModel.getColorFilterType().name()), bitmap);
                    bitmap.recycle();
                }
                backColorFilterModel = clipModelColorFilterModel;
            }
            // Opacity is scaled for the mix rate, e.g. 0.75 becomes 75; it is set on every call,
            // even when the lookup is reused.
            colorControl.setMixRate(clipModelColorFilterModel.getOpacity() * 100.f);
        } else {
            // The side's cached color model is kept, so a later clip with the same color model
            // UUID reuses the lookup already in the control.
            colorControl.setEnabled2(false);
            colorControl.setVisible2(false);
        }
    }

    /**
     * Decodes the model's resource through the file manager; the stream is closed by
     * try-with-resources, and any IOException is rethrown as an unchecked exception.
     */
    private Bitmap loadColorFilterBitmap(ColorFilterModel colorFilterModel) {
        try (InputStream is = PrismFileManager.openInputStream(colorFilterModel.getResourcePathUri())) {
            return BitmapFactory.decodeStream(is);
        } catch (IOException ioe) {
            throw new RuntimeException("Couldn't make a bitmap with colorFilterModel's resource path uri", ioe);
        }
    }

    /**
     * Events with no motion data are ignored. Each side's crop control receives the event only if
     * a clip is found for that side at the current playhead.
     */
    public void handleMotionEvent(EventData eventData) {
        MotionEventData motionEventData = eventData.getMotionEventData();
        if (motionEventData == null)
            return;

        MediaClipBaseModel clipBaseModel = findClipAtPlayhead(true);
        if (clipBaseModel != null) {
            dispatchMotionEvent(effectLayer.getMasterCrop(), motionEventData);
        }

        clipBaseModel = findClipAtPlayhead(false);
        if (clipBaseModel != null) {
            dispatchMotionEvent(effectLayer.getSlaveCrop(), motionEventData);
        }
    }

    private void dispatchMotionEvent(ResizeBgFilter.BackgroundControl resizeControl, MotionEventData motionEventData) {
        // Does nothing when the control is missing or reports its background as not enabled.
        if (resizeControl == null || !resizeControl.isBackgroundEnabled())
            return;
        // A separate pooled touch event is obtained for each dispatch, carrying the motion event
        // with its width and height.
        resizeControl.dispatchEvent(PooledTouchEvent.obtain(motionEventData.getMotionEvent(), motionEventData.getWidth(), motionEventData.getHeight()));
    }
}
