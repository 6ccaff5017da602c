/*
 * A single-child overlay that the user can move, resize and rotate by touch inside a FrameLayout,
 * with handle icons drawn in three corners. On ACTION_DOWN, onTouch classifies the touch and
 * stores the result in touchType. Every later event of that gesture goes to the matching handler,
 * which changes the view through setX/setY, setRotation or setRight/setBottom. The handler then
 * reports the container bounds, meaning the view inset by half a handle on every side, to the
 * listeners. A GestureDetector sees each event first, so a double tap reports the same bounds.
 * Flags loaded from XML attributes decide what is drawn and which gestures respond.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.customView.layerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.navercorp.android.smarteditorextends.imageeditor.R;

import androidx.annotation.Nullable;

import app.editor.util.DisplayUtils;

import androidx.core.content.ContextCompat;


public class LayerView extends View implements View.OnTouchListener {
    /** The close handle was tapped. */
    public interface OnCloseListener {
        void onClose();
    }

    /** A double tap on the layer; the container's bounds. */
    public interface OnDoubleTapListener {
        void onDoubleTap(int left, int top, int right, int bottom);
    }

    /** The resize handle was touched. */
    public interface OnTouchResizeListener {
        void onTouchResize();
    }

    /** The rotate handle was touched. */
    public interface OnTouchRotationListener {
        void onTouchRotation();
    }

    /** The layer was moved or resized: the container's bounds and rotation. */
    public interface OnTouchToResizeAndMoveListener {
        void onTouchToResizeAndMove(int left, int top, int right, int bottom, float rotation);
    }


    /**
     * Side length in pixels of each handle square. Half of it is the margin between the view edge
     * and the container or child, which is why so many getters add or subtract buttonSize / 2.
     */
    public static final int buttonSize = DisplayUtils.dpToPx(25.0F);
    /**
     * Set only on ACTION_DOWN and kept for the rest of the gesture. A drag that starts on a handle
     * therefore stays with that handler even after the finger leaves the handle.
     */
    public TouchEventType touchType = TouchEventType.NONE;

    public Paint borderPaint;
    public Paint highlightPaint;

    public OnCloseListener closeListener;
    public OnTouchRotationListener rotationListener;
    public OnTouchToResizeAndMoveListener resizeAndMoveListener;
    public OnTouchResizeListener resizeListener;

    public OnDoubleTapListener doubleTapListener;

    /**
     * Extra angle added to getRotation() only in getRotationAdvanced, the value listeners receive.
     * setRotation never includes it.
     */
    public float advancedRotation;

    /**
     * Difference between the view's rotation and the finger's angle at ACTION_DOWN. Adding it back
     * on each move continues from the current angle instead of snapping to the finger.
     */
    public double rotationOffset = 0;
    /**
     * View position minus raw touch position at ACTION_DOWN. This keeps the grabbed point under
     * the finger while moving.
     */
    public float dragOffsetX = 0;
    public float dragOffsetY = 0;

    /**
     * Raw down point already rotated by the view's negative rotation. Later differences are then
     * measured along the view's own axes rather than the screen's.
     */
    public float downX = 0;
    public float downY = 0;

    public Drawable closeIcon;
    public Drawable rotateIcon;
    public Drawable resizeIcon;

    /**
     * Geometry captured at resize ACTION_DOWN. Every resize step is computed from this snapshot
     * plus the total drag, not from the previous step, so rounding errors do not pile up.
     */
    public RectF originalRect = new RectF();

    /**
     * Scratch candidate rect, used only to test the size limits before the real change is applied.
     */
    public RectF workRect = new RectF();

    /**
     * Reused by getAbsContainerRegion, so each call overwrites the Rect returned by the previous
     * one.
     */
    public Rect containerRect = new Rect();
    public View childView;
    public GestureDetector gestureDetector;

    // 컨트롤 가능 범위
    public Rect cropRect;

    /**
     * variables for user settings
     **/
    public boolean circleVisible;
    public boolean square;
    public boolean rotatable;
    public boolean proportionalResize;
    public boolean resizable;
    public boolean containerVisible;
    public boolean closable;
    public boolean movable;
    public boolean limitable;

    /**
     * Pixel limits checked against the candidate size in onResizeTouch. An axis whose candidate
     * falls outside them keeps its last accepted size.
     */
    public int minWidth = DisplayUtils.dpToPx(50.0F);
    public int minHeight = DisplayUtils.dpToPx(50.0F);
    public int maxWidth = DisplayUtils.dpToPx(200.0F);
    public int maxHeight = DisplayUtils.dpToPx(200.0F);

    public LayerView(Context context) {
        this(context, null);
    }

    public LayerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LayerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Touches are handled through onTouch below rather than by overriding onTouchEvent.
        setOnTouchListener(this);
        gestureDetector = new GestureDetector(context, new DoubleTapListener());

        borderPaint = new Paint();
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(DisplayUtils.dpToPx(1.0F));

        highlightPaint = new Paint();
        // Alpha 0x4C on white, a faint outline used for the border while circleVisible is set.
        highlightPaint.setColor(0x4CFFFFFF);
        highlightPaint.setStyle(Paint.Style.STROKE);
        highlightPaint.setStrokeWidth(DisplayUtils.dpToPx(1.0F));

        closeIcon = ContextCompat.getDrawable(context, R.drawable.photoeditor_mosaic_delete_icon);
        resizeIcon = ContextCompat.getDrawable(context, R.drawable.photoeditor_mosaic_resize_icon);
        rotateIcon = ContextCompat.getDrawable(context, R.drawable.photoeditor_mosaic_rotate_icon);

        // load user settings
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LayerView);
        // Defaults: rotatable, proportionalResize, resizable, containerVisible, closable and
        // movable start true; circleVisible, square and limitable start false.
        circleVisible = a.getBoolean(R.styleable.LayerView_circleVisible, false);
        square = a.getBoolean(R.styleable.LayerView_square, false);
        rotatable = a.getBoolean(R.styleable.LayerView_rotatable, true);
        proportionalResize = a.getBoolean(R.styleable.LayerView_proportionalResize, true);
        resizable = a.getBoolean(R.styleable.LayerView_resizable, true);
        containerVisible = a.getBoolean(R.styleable.LayerView_containerVisible, true);
        closable = a.getBoolean(R.styleable.LayerView_closaable, true);
        movable = a.getBoolean(R.styleable.LayerView_movable, true);
        limitable = a.getBoolean(R.styleable.LayerView_limitable, false);
        a.recycle();
    }

    /**
     * Center in parent coordinates, since getX/getY include translation. This is the pivot for
     * rotatePoint and for the finger angle in onRotateTouch. Width and height are halved with
     * integer division.
     */
    private float[] getCenterPoint() {
        return new float[]{getX() + getWidth() / 2, getY() + getHeight() / 2};
    }

    /**
     * The handle regions are in local, unrotated coordinates and are hit-tested with
     * event.getX/getY. Close sits at top-left, rotate at top-right and resize at bottom-right.
     */
    private Rect getCloseButtonDrawingRegion() {
        Rect rect = new Rect();
        rect.left = 0;
        rect.top = 0;
        rect.right = buttonSize;
        rect.bottom = buttonSize;
        return rect;
    }

    private Rect getResizeButtonDrawingRegion() {
        Rect rect = new Rect();
        rect.left = getWidth() - buttonSize;
        rect.top = getHeight() - buttonSize;
        rect.right = rect.left + buttonSize;
        rect.bottom = rect.top + buttonSize;
        return rect;
    }

    private Rect getRotationButtonDrawingRegion() {
        Rect rect = new Rect();
        rect.left = getWidth() - buttonSize;
        rect.top = 0;
        rect.right = rect.left + buttonSize;
        rect.bottom = rect.top + buttonSize;
        return rect;
    }

    /**
     * On down, stores the rotated down point and snapshots the geometry. On move, the drag is
     * applied to both sides of each axis, so the view grows around its center. For example, with
     * an original width of 150 and a drag of 10 to the right, xDiff is 10, X moves 10 left and the
     * width becomes 170. Returns false for any other action, such as ACTION_UP.
     */
    public boolean onResizeTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                // rotate touch points to make it easy to calculate
                float[] rotated = rotatePoint(event.getRawX(), event.getRawY(), Math.toRadians(-getRotation()));
                int xDiff = (int) (rotated[0] - downX);
                int yDiff = (int) (rotated[1] - downY);

                // The candidate is only tested here. The accepted change is applied from
                // originalRect by resizeHorizontally and resizeVertically.
                expandRect(workRect, xDiff, yDiff);

                // Square mode applies the drag of the longer side to both axes, so both grow by
                // the same amount. The height check uses the width limits.
                if (square) {
                    float width, height;
                    if (workRect.width() > workRect.height()) {
                        width = workRect.width();

                        if (width <= maxWidth && width >= minWidth) {
                            resizeHorizontally(xDiff);
                            resizeVertically(xDiff);
                        }
                    } else {
                        height = workRect.height();

                        if (height <= maxWidth && height >= minWidth) {
                            resizeHorizontally(yDiff);
                            resizeVertically(yDiff);
                        }
                    }
                } else if (proportionalResize) {
                    float width = workRect.width();

                    if (width <= maxWidth && width >= minWidth) {

                        float originalHeight = originalRect.height() - buttonSize;
                        float ratio = originalHeight / (originalRect.width() - buttonSize);
                        float newHeight = ratio * (width - buttonSize);

                        int oddHeight = Math.round((newHeight - originalHeight) / 2.0F);
                        if (newHeight <= maxHeight && newHeight >= minHeight) {
                            resizeHorizontally(xDiff);
                            resizeVertically(oddHeight);
                        }
                    }
                } else {
                    float width = workRect.width();

                    if (width <= maxWidth && width >= minWidth) {
                        resizeHorizontally(xDiff);
                    }

                    float height = workRect.height();

                    if (height <= maxHeight && height >= minHeight) {
                        resizeVertically(yDiff);
                    }
                }

                notifyResizeAndMoveListener();

                // Writes the new size into the LayoutParams so the next layout pass keeps it,
                // rather than restoring the old LayoutParams size.
                updateLayoutSize();
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                float[] rotated = rotatePoint(event.getRawX(), event.getRawY(), Math.toRadians(-getRotation()));

                downX = rotated[0];
                downY = rotated[1];

                fillContainerRect(originalRect);

                if (resizeListener != null) {
                    resizeListener.onTouchResize();
                }
                break;
            }
            default: {
                return false;
            }
        }
        return true;
    }

    /**
     * Rotation equals the finger's angle around the center, from DisplayUtils.angleDegrees, plus
     * the offset saved on down. For example, with the view at 30 and the finger at 90 on down, the
     * offset is -60. When the finger reaches 100, the rotation becomes 40.
     */
    public final boolean onRotateTouch(MotionEvent event) {

        float[] centerPoint = getCenterPoint();

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                float rotation = (float) (DisplayUtils.angleDegrees(centerPoint[0], centerPoint[1], event.getRawX(), event.getRawY()) + rotationOffset);
                setRotation(rotation);

                notifyResizeAndMoveListener();
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                rotationOffset = getRotation() - DisplayUtils.angleDegrees(centerPoint[0], centerPoint[1], event.getRawX(), event.getRawY());

                if (rotationListener != null) {
                    rotationListener.onTouchRotation();
                }
                break;
            }
            default: {
                return false;
            }
        }
        return true;
    }

    /**
     * Allows one child only; call removeChildView before setting another. The child is not added
     * to the hierarchy. This view lays it out in onLayout and draws it in onDraw itself.
     */
    public void setChildView(View view) {
        if (childView != null) {
            throw new IllegalStateException("It has childView already !!");
        }
        childView = view;
    }

    /**
     * Called from onAttachedToWindow before super, so attaching under any other parent type
     * throws.
     */
    public final void ensureFrameLayoutParent() {
        if (!(getParent() instanceof FrameLayout)) {
            throw new IllegalStateException("It should be used on FrameLayout !!");
        }
    }

    /**
     * The corner radii are half the inner width and height, so the rounded rect is drawn as an
     * ellipse filling the container, and as a circle when the view is square.
     */
    public final void drawCircle(Canvas canvas) {
        int xPadding = (getWidth() - buttonSize) / 2;
        int yPadding = (getHeight() - buttonSize) / 2;
        RectF rect = new RectF(buttonSize / 2f, buttonSize / 2f,
                getWidth() - buttonSize / 2f, getHeight() - buttonSize / 2f);
        canvas.drawRoundRect(rect, xPadding, yPadding, borderPaint);
    }

    public final void drawCloseButton(Canvas canvas) {
        closeIcon.setBounds(getCloseButtonDrawingRegion());
        closeIcon.draw(canvas);
    }

    /**
     * buttonSize / 2 is integer division before widening to float. The outline switches to the
     * faint paint while the circle is shown.
     */
    public final void drawBorder(Canvas canvas) {
        float startX = buttonSize / 2;
        float startY = buttonSize / 2;
        float endX = getWidth() - buttonSize / 2;
        float endY = getHeight() - buttonSize / 2;

        canvas.drawRect(
                startX,
                startY,
                endX,
                endY,
                circleVisible ? highlightPaint : borderPaint);
    }

    public final void drawResizeButton(Canvas canvas) {
        resizeIcon.setBounds(getResizeButtonDrawingRegion());
        resizeIcon.draw(canvas);
    }

    public final void drawRotateButton(Canvas canvas) {
        rotateIcon.setBounds(getRotationButtonDrawingRegion());
        rotateIcon.draw(canvas);
    }

    /**
     * The new width is passed to setRight, which yields that width only while getLeft() is zero.
     * The position comes from setX, which adjusts translation. Growth is xDiff on each side.
     */
    public final void resizeHorizontally(int xDiff) {
        setX(originalRect.left - xDiff);
        setRight((int) (originalRect.width() + (xDiff * 2)));
    }

    public final void resizeVertically(int yDiff) {
        setY(originalRect.top - yDiff);
        setBottom((int) (originalRect.height() + (yDiff * 2)));
    }

    /**
     * Treats getRight() and getBottom() as the width and height, matching how resizeHorizontally
     * and resizeVertically write them.
     */
    public final void fillContainerRect(RectF rect) {
        rect.left = (int) getX();
        rect.top = (int) getY();
        rect.right = rect.left + getRight();
        rect.bottom = rect.top + getBottom();
    }

    public final void expandRect(RectF rect, int xDiff, int yDiff) {
        rect.left = originalRect.left - xDiff;
        rect.right = originalRect.right + xDiff;
        rect.top = originalRect.top - yDiff;
        rect.bottom = originalRect.bottom + yDiff;
    }

    /**
     * Order decides overlaps: close, then rotate, then resize, then the body. The handles lie
     * inside the view, so a touch on an enabled handle never resolves to MOVE. Close is tested
     * without checking closable. The body test uses raw coordinates against the global visible
     * rect.
     */
    public final TouchEventType resolveTouchType(MotionEvent event) {
        if (isOnCloseButton(event.getX(), event.getY())) {
            return TouchEventType.CLOSE;
        }

        if (rotatable && isOnRotateButton(event.getX(), event.getY())) {
            return TouchEventType.ROTATE;
        }

        if (resizable && isOnResizeButton(event.getX(), event.getY())) {
            return TouchEventType.RESIZE;
        }

        if (isInsideView(event.getRawX(), event.getRawY())) {
            return TouchEventType.MOVE;
        }

        return TouchEventType.NONE;
    }

    /**
     * Hides the border and every handle and stops moving. circleVisible, square and limitable are
     * left unchanged.
     */
    public void reset() {
        setContainerVisible(false);
        setClosable(false);
        setResizable(false);
        setRotatable(false);
        setMovable(false);

        invalidate();
    }

    public final boolean isOnCloseButton(float x, float y) {
        return getCloseButtonDrawingRegion().contains((int) x, (int) y);
    }

    public final boolean isInsideView(float x, float y) {
        Rect rect = new Rect();
        getGlobalVisibleRect(rect);
        return rect.contains((int) x, (int) y);
    }

    public final boolean isOnResizeButton(float x, float y) {
        return getResizeButtonDrawingRegion().contains((int) x, (int) y);
    }

    @Override
    public void onAttachedToWindow() {
        ensureFrameLayoutParent();
        super.onAttachedToWindow();
    }

    /**
     * The child is drawn first, shifted by the same margin used in onLayout, so the border and
     * handles are painted on top of it.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (childView != null) {
            canvas.save();
            canvas.translate(buttonSize / 2f, buttonSize / 2f);
            childView.draw(canvas);
            canvas.restore();
        }
        if (circleVisible)
            drawCircle(canvas);
        if (containerVisible)
            drawBorder(canvas);
        if (closable)
            drawCloseButton(canvas);
        if (resizable)
            drawResizeButton(canvas);
        if (rotatable)
            drawRotateButton(canvas);
    }

    /**
     * Only the child's size matters here, which is this view's size minus half a button per side.
     * Its drawn position comes from the translate in onDraw.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (childView != null) {
            int margin = Math.round(buttonSize / 2f);
            childView.layout(left + margin, top + margin, right - margin, bottom - margin);
        }
    }

    /**
     * The detector receives every event, even during a handle gesture. A NONE touch returns false
     * on ACTION_DOWN, so the rest of that gesture is not delivered here.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        gestureDetector.onTouchEvent(event);

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchType = resolveTouchType(event);
        }
        if (TouchEventType.CLOSE == touchType) { // 닫기 버튼을 눌렀을 때
            return handleCloseTouch(event);
        } else if (TouchEventType.RESIZE == touchType) { // 리사이즈
            return onResizeTouch(event);
        } else if (TouchEventType.ROTATE == touchType) { // 회전
            return onRotateTouch(event);
        } else if (TouchEventType.MOVE == touchType) { // 이동
            return handleMoveTouch(event);
        }

        return false;
    }

    public final boolean isOnRotateButton(float x, float y) {
        return getRotationButtonDrawingRegion().contains((int) x, (int) y);
    }

    /**
     * The container edges are the view position inset by buttonSize / 2. They ignore rotation, so
     * they describe the unrotated box.
     */
    public int getAbsContainerBottom() {
        return (int) (getY() + getHeight() - buttonSize / 2);
    }

    public int getAbsContainerLeft() {
        return (int) getX() + buttonSize / 2;
    }

    public Rect getAbsContainerRegion() {
        containerRect.left = getAbsContainerLeft();
        containerRect.top = getAbsContainerTop();
        containerRect.right = getAbsContainerRight();
        containerRect.bottom = getAbsContainerBottom();
        return containerRect;
    }

    public int getAbsContainerRight() {
        return (int) (getX() + getWidth() - buttonSize / 2);
    }

    public int getAbsContainerTop() {
        return (int) (getY() + buttonSize / 2);
    }

    public float getAdvancedRotation() {
        return advancedRotation;
    }

    public View getChildView() {
        return childView;
    }

    /**
     * Falls back to the LayoutParams height before the first measure. That value can be a negative
     * constant such as MATCH_PARENT or WRAP_CONTENT.
     */
    public int getCurrentHeight() {
        if (getMeasuredHeight() == 0) {
            return getLayoutParams().height;
        } else {
            return getMeasuredHeight();
        }
    }

    public int getCurrentWidth() {
        if (getMeasuredWidth() == 0) {
            return getLayoutParams().width;
        } else {
            return getMeasuredWidth();
        }
    }

    public float getRotationAdvanced() {
        return getRotation() + advancedRotation;
    }

    /**
     * Skipped unless the view is VISIBLE. The bounds are unrotated, and the angle includes
     * advancedRotation.
     */
    public void notifyResizeAndMoveListener() {
        if (resizeAndMoveListener != null && getVisibility() == View.VISIBLE) {
            resizeAndMoveListener.onTouchToResizeAndMove(getAbsContainerLeft(), getAbsContainerTop(), getAbsContainerRight(), getAbsContainerBottom(), getRotationAdvanced());
        }
    }

    public void setAdvancedRotation(float advancedRotation) {
        this.advancedRotation = advancedRotation;
    }

    public void setCircleVisible(final boolean circleVisible) {
        this.circleVisible = circleVisible;
    }

    public void setClosable(final boolean closable) {
        this.closable = closable;
    }

    /**
     * The inverse of getAbsContainerRegion: it places the view half a button up and left of the
     * region and adds a full button to each dimension. For example, if buttonSize were 60, a
     * 100x80 region at (200,300) gives X 170, Y 270 and a size of 160x140.
     */
    public void setContainerAbsRegion(final Rect region) {
        setX(region.left - buttonSize / 2);
        setY(region.top - buttonSize / 2);
        this.setLayoutSize(region.width() + buttonSize, region.height() + buttonSize);
    }

    /**
     * Scales the inner width and keeps the left edge fixed, unlike drag resizing, which grows both
     * sides. For example, an inner width of 200 at value 1.5 gives diff 100 and a right of 300
     * plus buttonSize.
     */
    public void setContainerScaleX(float value) {
        int currentWidth = getCurrentWidth() - buttonSize;
        float diff = (currentWidth * value) - currentWidth;
        setRight((int) (currentWidth + diff) + buttonSize);

        updateLayoutSize();
    }

    public void setContainerScaleY(float value) {
        int currentHeight = getCurrentHeight() - buttonSize;
        float diff = (currentHeight * value) - currentHeight;
        setBottom((int) (currentHeight + diff) + buttonSize);

        updateLayoutSize();
    }

    public void setContainerSquare(final boolean square) {
        this.square = square;
    }

    public void setContainerVisible(final boolean containerVisible) {
        this.containerVisible = containerVisible;
    }

    /**
     * The argument is the container's left edge, so the view sits half a button further left.
     */
    public void setContainerX(final float x) {
        setX(x - buttonSize / 2);
    }

    public void setContainerY(final float y) {
        setY(y - buttonSize / 2);
    }

    public void setCropRect(Rect rect) {
        cropRect = rect;
    }

    public void setLimitable(boolean limitable) {
        this.limitable = limitable;
    }

    public void setMaxHeight(final int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setMaxWidth(final int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public void setMinHeight(final int minHeight) {
        this.minHeight = minHeight;
    }

    public void setMinWidth(final int minWidth) {
        this.minWidth = minWidth;
    }

    public void setMovable(final boolean movable) {
        this.movable = movable;
    }

    public void setOnCloseListener(final OnCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setOnDoubleTapListener(final OnDoubleTapListener doubleTapListener) {
        this.doubleTapListener = doubleTapListener;
    }

    public void setOnTouchResizeListener(final OnTouchResizeListener resizeListener) {
        this.resizeListener = resizeListener;
    }

    public void setOnTouchRotationListener(final OnTouchRotationListener rotationListener) {
        this.rotationListener = rotationListener;
    }

    public void setOnTouchToResizeAndMoveListener(final OnTouchToResizeAndMoveListener resizeAndMoveListener) {
        this.resizeAndMoveListener = resizeAndMoveListener;
    }

    public void setProportionalResize(final boolean proportionalResize) {
        this.proportionalResize = proportionalResize;
    }

    public void setResizable(final boolean resizable) {
        this.resizable = resizable;
    }

    public void setRotatable(final boolean rotatable) {
        this.rotatable = rotatable;
    }

    public final void notifyCloseListener() {
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    public void removeChildView() {
        this.childView = null;
    }

    public void updateLayoutSize() {
        setLayoutSize(getRight() - getLeft(), getBottom() - getTop());
    }

    /**
     * Requires LayoutParams to be set, since a null value would throw here. requestLayout makes
     * the parent apply the new size.
     */
    public final void setLayoutSize(final int width, final int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();

        lp.width = width;
        lp.height = height;

        this.setLayoutParams(lp);
        this.requestLayout();
    }

    /**
     * Rotates (x, y) about the view center by radian using the standard 2D rotation. For example,
     * with the center at (100,100), the point (110,100) and pi/2, x1 is 10 and y1 is 0, giving
     * (100,110).
     */
    public final float[] rotatePoint(float x, float y, double radian) {
        float[] centerPoint = getCenterPoint();

        float centerX = centerPoint[0];
        float centerY = centerPoint[1];

        float x1 = x - centerX;
        float y1 = y - centerY;

        float xx = (float) (x1 * Math.cos(radian) - y1 * Math.sin(radian));
        float yy = (float) (x1 * Math.sin(radian) + y1 * Math.cos(radian));

        return new float[]{xx + centerX, yy + centerY};
    }

    /**
     * Re-resolves the touch on every event, so the listener fires only if ACTION_UP lands on the
     * close square; sliding off first does nothing. Always returns true so the whole gesture keeps
     * arriving.
     */
    public final boolean handleCloseTouch(MotionEvent event) {
        if (resolveTouchType(event) == TouchEventType.CLOSE) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                notifyCloseListener();
            }
        }
        return true;
    }

    /**
     * Returning false when not movable, on ACTION_DOWN, drops the rest of the gesture. The clamp
     * keeps X within cropRect.left and cropRect.right minus half the width. For example, with
     * cropRect from 0 to 1000 and a width of 200, X stays within -100 to 900.
     */
    public final boolean handleMoveTouch(MotionEvent event) {
        if (!movable) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                dragOffsetX = getX() - event.getRawX();
                dragOffsetY = getY() - event.getRawY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // 사용자가 터치한 좌표
                float x = event.getRawX() + dragOffsetX;
                float y = event.getRawY() + dragOffsetY;

                if (limitable) {
                    if (cropRect != null) {
                        if (x > cropRect.right - getWidth() / 2) {
                            setX(cropRect.right - getWidth() / 2);
                        } else if (x < cropRect.left - getWidth() / 2) {
                            setX(cropRect.left - getWidth() / 2);
                        } else {
                            setX(x);
                        }

                        if (y > cropRect.bottom - getHeight() / 2) {
                            setY(cropRect.bottom - getHeight() / 2);
                        } else if (y < cropRect.top - getHeight() / 2) {
                            setY(cropRect.top - getHeight() / 2);
                        } else {
                            setY(y);
                        }
                    } else {
                        setX(x);
                        setY(y);
                    }
                } else {
                    setX(x);
                    setY(y);
                }
                notifyResizeAndMoveListener();
                break;
            }
            default: {
                return false;
            }
        }
        return true;
    }

    public enum TouchEventType {
        NONE, CLOSE, RESIZE, ROTATE, MOVE;

        /**
         * Builds a new array on every call, so callers may change it freely.
         */
        public static TouchEventType[] allTypes() {
            return new TouchEventType[]{NONE, CLOSE, RESIZE, ROTATE, MOVE};
        }
    }

    /**
     * A non-static inner class, so it reads doubleTapListener and the container bounds from the
     * enclosing view. It returns the default result from SimpleOnGestureListener.
     */
    public class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (doubleTapListener != null) {
                doubleTapListener.onDoubleTap(getAbsContainerLeft(), getAbsContainerTop(), getAbsContainerRight(), getAbsContainerBottom());
            }
            return super.onDoubleTap(e);
        }
    }
}
