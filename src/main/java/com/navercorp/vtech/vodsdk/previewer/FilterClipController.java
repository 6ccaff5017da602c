/*
 * Base class for controllers that each wrap one filter clip model and manage its filter's life in
 * the previewer. The constructor runs the subclass's prepare either inline or on the AsyncTask
 * thread pool. attachFilter hands the filter to the EffectLayerHolder, whose added-callback leads
 * to bindFilter, which stores the control, applies updates and then starts or silently stops it.
 * deliverFilter and the background task share a lock and two flags, so that updater.removeFilter
 * and the listener's onFilterAdded run once preparation has finished and delivery has been
 * requested, in whichever order these two happen.
 */
package com.navercorp.vtech.vodsdk.previewer;

import android.os.AsyncTask;

import com.navercorp.vtech.vodsdk.editor.models.clips.AnimationEffectFilterClipModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.BitmapFilterClipModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.DoodleFilterClipModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.FilterClipBaseModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.MosaicFilterClipModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.MovieFilterClipModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.TouchFilterClipModel;
import com.navercorp.vtech.vodsdk.editor.models.data.EventData;
import com.navercorp.vtech.vodsdk.filter.engine.Filter;
import com.navercorp.vtech.vodsdk.filter.engine.IFilterControl;
import com.navercorp.vtech.vodsdk.storyboard.OnStoryboardListener;

import java.util.UUID;

public abstract class FilterClipController {

    public abstract void prepare(EffectLayerHolder updater);

    protected final EffectLayerHolder updater;

    protected final DoodleStyleHolder previewer;
    /**
     * Set only once start has enabled a non-null control; it keeps start and stop from repeating
     * work or listener calls.
     */
    private boolean started;

    public Filter getFilter() {
        return filter;
    }

    protected Filter filter;

    protected IFilterControl filterControl;

    /**
     * Reads the filter field when the callback fires, not the filter passed to addFilter, so
     * attachFilter must assign the field before registering.
     */
    protected Filter.OnFilterAddedListener filterAddedListener = new Filter.OnFilterAddedListener() {
        @Override
        public void onFilterAdded(IFilterControl control) {
            FilterClipController.this.bindFilter(filter, control);
        }
    };

    public FilterClipBaseModel getClipModel() {
        return clipModel;
    }

    protected FilterClipBaseModel clipModel;

    private final UUID uuid;

    /**
     * Guards outputReady and finished in async mode, where the background task and deliverFilter
     * may race.
     */
    private Object lock = new Object();

    /**
     * True once prepare has returned.
     */
    private boolean outputReady = false;

    /**
     * True once deliverFilter has been called; lets a background prepare finish a delivery that
     * was requested early.
     */
    private boolean finished = false;

    private final boolean async;

    protected final OnStoryboardListener listener;
    protected boolean visible;

    public UUID getUuid() {
        return uuid;
    }

    public FilterClipController(DoodleStyleHolder previewer, final EffectLayerHolder updater, FilterClipBaseModel clipModel, boolean async, boolean visible, OnStoryboardListener listener) {
        this.clipModel = clipModel;
        this.uuid = clipModel.getImmutableUUID();
        this.async = async;
        this.visible = visible;
        this.listener = listener;
        this.previewer = previewer;
        this.updater = updater;

        if (async) {
            new AsyncTask<Object, Void, Void>() {

                @Override
                protected Void doInBackground(Object... params) {

                    // prepare runs outside the lock, so a deliverFilter call made meanwhile only
                    // records finished and returns.
                    prepare(updater);
                    synchronized (lock) {
                        outputReady = true;
                        if (finished) {
                            // Delivery was requested before preparation ended, so it is finished
                            // here on the background thread; the lock is re-entrant, so the nested
                            // synchronized block in deliverFilter does not block.
                            deliverFilter(updater);
                        }
                    }

                    return null;
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            prepare(updater);
            outputReady = true;
        }
    }

    public void onEvent(EventData data) {

    }

    public void onPlaybackPosition(long timestamp, boolean pause) {

    }

    public void applyPendingUpdates() {
        clipModel.consumePropertyUpdated();
    }

    public void deliverFilter(EffectLayerHolder updater) {
        // In async mode an early call only marks the request; the background task repeats the call
        // once output is ready.
        if (async) {
            synchronized (lock) {
                finished = true;
                if (outputReady) {
                    updater.removeFilter(filter);
                } else {
                    return;
                }
            }
        } else {
            updater.removeFilter(filter);
            finished = true;
        }

        notifyUpdated();
    }

    public void stop() {
        stopFilter(false);
    }

    public void start() {

        // Does nothing until bindFilter has supplied a control, and started stays false, so a
        // later call can still start it.
        if(!started) {
            if(filterControl != null) {
                filterControl.setEnabled2(true);
                filterControl.setVisible2(true);
                notifyEnabled(true);
                started = true;
            }
        }
    }

    /**
     * force skips the started check and the listener call, so bindFilter can hide and disable a
     * fresh async filter without reporting it.
     */
    private void stopFilter(boolean force) {
        if(started || force) {
            if(filterControl != null) {
                filterControl.setVisible2(false);
                filterControl.setEnabled2(false);

                if(!force) {
                    notifyEnabled(false);
                }
                started = false;
            }
        }
    }

    private void notifyEnabled(boolean isEnabled) {
        if (listener != null) {
            // The listener's onFilterRemoved carries both the enable and the disable report, told
            // apart by the flag.
            listener.onFilterRemoved(clipModel, isEnabled);
        }
    }

    public void updateModel(FilterClipBaseModel clipModel, boolean ready) {
        this.clipModel = clipModel;

        // The condition itself calls consumePropertyUpdated on the new model, and
        // applyPendingUpdates calls it a second time.
        if (clipModel.consumePropertyUpdated() || ready) {
            applyPendingUpdates();
            updater.release();
        }
    }

    public void attachFilter(EffectLayerHolder updater, Filter filter) {
        this.filter = filter;
        updater.addFilter(filter, filterAddedListener);
    }

    public void bindFilter(Filter filter, IFilterControl filterControl) {

        this.filter = filter;
        this.filterControl = filterControl;

        applyPendingUpdates();
        // Async filters start hidden and disabled; synchronous ones are enabled at once. The seek
        // flag sent to the listener is true only for synchronous ones.
        updater.release();

        if(async) {
            stopFilter(true);
        } else {
            start();
        }

        notifyModelChanged(!async);
    }

    private void notifyUpdated() {
        if (listener != null) {
            listener.onFilterAdded(clipModel);
        }
    }

    private void notifyModelChanged(boolean needSeek) {
        if (listener != null) {
            listener.onFilterUpdated(clipModel, needSeek);
        }
    }

    /**
     * Checks the model type in this order and returns the first match; a model of none of these
     * types gives null.
     */
    public static FilterClipController create(DoodleStyleHolder previewer, EffectLayerHolder updater, FilterClipBaseModel model, boolean async, boolean visible, OnStoryboardListener listener) {

        if (model instanceof BitmapFilterClipModel) {
            return new BitmapFilterClip(previewer, updater, model, async, visible, listener);
        }

        if (model instanceof DoodleFilterClipModel) {
            return new DoodleFilterClip(previewer, updater, model, async, visible, listener);
        }

        if (model instanceof MovieFilterClipModel) {
            return new MovieFilterPreviewer(previewer, updater, model, async, visible, listener);
        }

        if (model instanceof TouchFilterClipModel) {
            return new FilterClipPreviewer(previewer, updater, model, async, visible, listener);
        }

        if (model instanceof MosaicFilterClipModel) {
            return new MosaicFilterClipRenderer(previewer, updater, model, async, visible, listener);
        }

        if (model instanceof AnimationEffectFilterClipModel) {
            return new AnimationEffectFilterClip(previewer, updater, model, async, visible, listener);
        }



        return null;
    }
}
