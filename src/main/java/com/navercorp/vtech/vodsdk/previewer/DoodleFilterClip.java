/*
 * Connects a doodle clip model to a DoodleFilter so the user can draw on the preview. prepare
 * attaches a fresh filter, and bindFilter configures its control from the brush style held on
 * previewer and restores saved strokes from the model. Editing events arrive through onEvent,
 * which changes the brush, clears or undoes strokes, or on Finish converts strokes back to line
 * data. Stroke counts and finished drawings go to the storyboard listener when one is set.
 */
package com.navercorp.vtech.vodsdk.previewer;

import com.navercorp.vtech.vodsdk.editor.models.clips.DoodleFilterClipModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.FilterClipBaseModel;
import com.navercorp.vtech.vodsdk.editor.models.data.EventData;
import com.navercorp.vtech.vodsdk.filter.doodle.DoodleFilter;
import com.navercorp.vtech.vodsdk.filter.engine.Filter;
import com.navercorp.vtech.vodsdk.filter.engine.IFilterControl;
import com.navercorp.vtech.vodsdk.storyboard.OnStoryboardListener;

import java.util.List;

public class DoodleFilterClip extends FilterClipController {

    public DoodleFilterClip(DoodleStyleHolder doodleStyleHolder, EffectLayerHolder effectLayerHolder, FilterClipBaseModel filterClipModel, boolean loop, boolean visible, OnStoryboardListener listener) {
        super(doodleStyleHolder, effectLayerHolder, filterClipModel, loop, visible, listener);
    }

    /**
     * controlOf and notifyDrawingUpdated let the drawing-finished callback set in bindFilter reach
     * the control and the dispatch method.
     */
    public static DoodleFilter.Control controlOf(DoodleFilterClip controller) {
        return controller.getDoodleControl();
    }

    public static void notifyDrawingUpdated (DoodleFilterClip clip, int count) {
        clip.dispatchDrawingUpdated(count);
    }

    @Override
    public void prepare(EffectLayerHolder effectLayerHolder) {
        attachFilter(effectLayerHolder, new DoodleFilter());
    }

    @Override
    public void bindFilter(Filter filter, IFilterControl filterControl) {
        super.bindFilter(filter, filterControl);
        // Touch input follows the clip's visibility. Brush width, style and color come from
        // previewer.style, so each newly bound doodle starts with the brush last set through
        // onEvent.
        getDoodleControl().setTouchEnabled(visible);
        getDoodleControl().setBrushWidth(previewer.style.strokeWidth);
        getDoodleControl().setBrushStyle(previewer.style.strokeType);
        getDoodleControl().setBrushColor(previewer.style.strokeColor);

        // Saved lines become the filter's starting snapshot at the model's canvas size. When the
        // lines are null, no snapshot is set.
        if (getDoodleClipModel().getDoodleLines() != null) {
            getDoodleControl().setSnapshot(new DoodleFilter.Snapshot(getDoodleClipModel().getCanvasWidth(), getDoodleClipModel().getCanvasHeight(), DoodleConverter.toFilterStrokes(getDoodleClipModel().getDoodleLines())));
        }

        // Only a visible, and therefore touchable, doodle reports finished strokes. Binding such a
        // doodle also sends onStop to the listener.
        if (visible) {
            getDoodleControl().setOnDrawingFinishListener(new DoodleFilter.OnDrawingFinishListener() {
                @Override
                public void onDrawingFinished(DoodleFilter doodleFilter) {
                    notifyDrawingUpdated(DoodleFilterClip.this, controlOf(DoodleFilterClip.this).getSnapshot().getStrokes().size());
                }
            });
            if (listener != null) {
                listener.onStop();
            }
        }
    }

    @Override
    public void applyPendingUpdates() {
        if (filterControl == null) {
            return;
        }
        // Opacity is the only model value pushed here; strokes change through onEvent instead.
        getDoodleControl().setOpacity(getDoodleClipModel().getOpacity());
        super.applyPendingUpdates();
    }

    /**
     * 현재 두들필터가 가지고 있는 control을 리턴한다.
     */
    private DoodleFilter.Control getDoodleControl() {
        return (DoodleFilter.Control)filterControl;
    }

    private DoodleFilterClipModel getDoodleClipModel() {
        return (DoodleFilterClipModel)clipModel;
    }

    @Override
    public void onEvent(EventData eventData) {
        // Every case uses the bound control, so events must arrive after bindFilter. Size, Style
        // and Color also write previewer.style, so the choice carries over to later doodle clips.
        switch (eventData.getDoodleEventData().getDoodleEventType()) {
            case Clear:
                getDoodleControl().clear();
                dispatchDrawingUpdated(getDoodleControl().getSnapshot().getStrokes().size());
                break;
            case Size:
                previewer.style.strokeWidth = eventData.getDoodleEventData().getSize();
                getDoodleControl().setBrushWidth(previewer.style.strokeWidth);
                break;
            case Style:
                // Styles map across the two enums by name. valueOf throws IllegalArgumentException
                // when DoodleFilter.Style has no constant with that name.
                previewer.style.strokeType = DoodleFilter.Style.valueOf(eventData.getDoodleEventData().getStyle().name());
                getDoodleControl().setBrushStyle(previewer.style.strokeType);
                break;
            case Color:
                previewer.style.strokeColor = eventData.getDoodleEventData().getColor();
                getDoodleControl().setBrushColor(previewer.style.strokeColor);
                break;
            case Undo:
                getDoodleControl().undo();
                dispatchDrawingUpdated(getDoodleControl().getSnapshot().getStrokes().size());
                break;
            case Finish:
                // Finish passes the strokes, converted to line data, to onClipsReordered along
                // with the snapshot's canvas width and height.
                dispatchDoodleFinished(DoodleConverter.toLineData(getDoodleControl().getSnapshot().getStrokes()), getDoodleControl().getSnapshot().getWidth(), getDoodleControl().getSnapshot().getHeight());
                break;
            default:
                break;
        }
    }

    /**
     * Both dispatch helpers do nothing when no listener was given.
     */
    private void dispatchDrawingUpdated(int pathCount) {
        if (listener != null) {
            listener.onInstantDoodleDrawingUpdated(pathCount);
        }
    }

    private void dispatchDoodleFinished(List doodleModels, int cW, int cH) {
        if (listener != null) {
            listener.onClipsReordered(doodleModels, cW, cH);
        }
    }
}
