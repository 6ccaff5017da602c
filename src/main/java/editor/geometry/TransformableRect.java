/*
 * Mutable model of an axis-aligned Rect plus rotation, orientation and scale values, with two
 * static helpers that reposition such a rectangle inside a container after a quarter-turn layout
 * change. layoutRotated writes the new bounds into the model's own Rect in place, while
 * computeRotatedBounds builds and returns a fresh Rect from its arguments. Both helpers pass
 * offsets through PointRotator.rotatePoint with a negated angle in radians, and
 * computeRotatedBounds also rotates its result back with the positive angle.
 */
package editor.geometry;

import android.graphics.PointF;
import android.graphics.Rect;

import app.editor.util.PointRotator;

public abstract class TransformableRect {
    public float rotation;
    public Rect rect;
    public int orientation;
    public float scale;

    /**
     * The rotation argument is used as a divisor for both size and offset, and the model's Rect
     * must be non-null because it is read and written through getBounds().
     */
    public static void layoutRotated(TransformableRect rectModel, float rotation, PointF contentsCenter, float presetRotation, float prevRotation, int layoutOrientation, Rect boundsWithRotation, Rect rotatedContainer) {
        // Width and height are captured before the switch overwrites the bounds, so they describe
        // the old rectangle.
        int w = (int) (rectModel.getBounds().width() / rotation);
        int h = (int) (rectModel.getBounds().height() / rotation);

        rectModel.setRotation(presetRotation);
        // The scale field receives an angle-like sum: prevRotation 30, presetRotation 10 and
        // layoutOrientation 1 give 20 + 90 = 110.
        rectModel.setScale((prevRotation - presetRotation) + layoutOrientation * 90);

        int centerVectorX = rectModel.getBounds().centerX() - boundsWithRotation.centerX();
        int centerVectorY = rectModel.getBounds().centerY() - boundsWithRotation.centerY();

        float[] rotatedVector = PointRotator.rotatePoint(centerVectorX, centerVectorY, -Math.toRadians(presetRotation));
        float[] rotatedCenter = PointRotator.rotatePoint(contentsCenter.x, contentsCenter.y, -Math.toRadians(presetRotation));

        int realCoordX = (int) ((rotatedVector[0] - rotatedCenter[0]) / rotation);
        int realCoordY = (int) ((rotatedVector[1] - rotatedCenter[1]) / rotation);

        // Java's % keeps the sign, so a negative layoutOrientation such as -1 yields -1 and falls
        // to the default case; cases 1 and 3 swap width and height.
        switch (layoutOrientation % 4) {
            case 1:
                // Example for case 1: container 1000x800, realCoord (10, -20), w 200, h 100 give
                // left 500+20-50 = 470, top 400+10-100 = 310, right 570, bottom 510.
                rectModel.getBounds().left = rotatedContainer.width() / 2 - realCoordY - h / 2;
                rectModel.getBounds().top = rotatedContainer.height() / 2 + realCoordX - w / 2;
                rectModel.getBounds().right = rectModel.getBounds().left + h;
                rectModel.getBounds().bottom = rectModel.getBounds().top + w;
                break;
            case 2:
                rectModel.getBounds().left = rotatedContainer.width() / 2 - realCoordX - w / 2;
                rectModel.getBounds().top = rotatedContainer.height() / 2 - realCoordY - h / 2;
                rectModel.getBounds().right = rectModel.getBounds().left + w;
                rectModel.getBounds().bottom = rectModel.getBounds().top + h;
                break;
            case 3:
                rectModel.getBounds().left = rotatedContainer.width() / 2 + realCoordY - h / 2;
                rectModel.getBounds().top = rotatedContainer.height() / 2 - realCoordX - w / 2;
                rectModel.getBounds().right = rectModel.getBounds().left + h;
                rectModel.getBounds().bottom = rectModel.getBounds().top + w;
                break;
            default:
                // With the same inputs this case gives left 500+10-100 = 410, top 400-20-50 = 330,
                // right 610, bottom 430.
                rectModel.getBounds().left = rotatedContainer.width() / 2 + realCoordX - w / 2;
                rectModel.getBounds().top = rotatedContainer.height() / 2 + realCoordY - h / 2;
                rectModel.getBounds().right = rectModel.getBounds().left + w;
                rectModel.getBounds().bottom = rectModel.getBounds().top + h;
                break;
        }
    }

    /**
     * rotationAngle acts as a scale factor on both the crop offset and the output size; none of
     * the Rect arguments are modified.
     */
    public static Rect computeRotatedBounds(Rect originalCrop, float rotationAngle, PointF contentsCenter, float previewRotation, float finalAngle, Rect existingBounds, Rect containerBounds) {
        int cropWidth = originalCrop.width();
        int cropHeight = originalCrop.height();

        float[] rotatedCenter = PointRotator.rotatePoint(contentsCenter.x, contentsCenter.y, -Math.toRadians(previewRotation));

        int adjustedCoordX;
        int adjustedCoordY;

        // The float remainder is compared exactly, so only whole values select a turned branch: 5f
        // gives 1f (case 1), while 1.5f falls to the default.
        float normalizedFinalAngle = finalAngle % 4;

        if (normalizedFinalAngle == 1.0f) {
            // Container halves use integer division before the multiplication, so an odd container
            // size is rounded down first.
            adjustedCoordX = (int) (rotatedCenter[0] + (originalCrop.centerY() - containerBounds.height() / 2) * rotationAngle);
            adjustedCoordY = (int) (rotatedCenter[1] - (originalCrop.centerX() - containerBounds.width() / 2) * rotationAngle);
        } else if (normalizedFinalAngle == 2.0f) {
            adjustedCoordX = (int) (rotatedCenter[0] - (originalCrop.centerX() - containerBounds.width() / 2) * rotationAngle);
            adjustedCoordY = (int) (rotatedCenter[1] - (originalCrop.centerY() - containerBounds.height() / 2) * rotationAngle);
        } else if (normalizedFinalAngle == 3.0f) {
            adjustedCoordX = (int) (rotatedCenter[0] - (originalCrop.centerY() - containerBounds.height() / 2) * rotationAngle);
            adjustedCoordY = (int) (rotatedCenter[1] + (originalCrop.centerX() - containerBounds.width() / 2) * rotationAngle);
        } else {
            adjustedCoordX = (int) (rotatedCenter[0] + (originalCrop.centerX() - containerBounds.width() / 2) * rotationAngle);
            adjustedCoordY = (int) (rotatedCenter[1] + (originalCrop.centerY() - containerBounds.height() / 2) * rotationAngle);
        }

        float[] finalCoords = PointRotator.rotatePoint(adjustedCoordX, adjustedCoordY, Math.toRadians(previewRotation));

        // Example: cropWidth 200 and rotationAngle 1.5 give a 300-wide result, with left =
        // existingBounds.centerX() + finalCoords[0] - 150.
        int finalLeft = (int) (existingBounds.centerX() + finalCoords[0] - cropWidth * rotationAngle / 2);
        int finalTop = (int) (existingBounds.centerY() + finalCoords[1] - cropHeight * rotationAngle / 2);
        int finalRight = (int) (finalLeft + cropWidth * rotationAngle);
        int finalBottom = (int) (finalTop + cropHeight * rotationAngle);

        return new Rect(finalLeft, finalTop, finalRight, finalBottom);
    }

    /**
     * Keeps the caller's Rect reference, so setBounds and layoutRotated change that same object.
     */
    public TransformableRect(Rect rect) {
        this.rect = rect;
    }

    public abstract TransformableRect copy();

    public float getRotation() {
        return rotation;
    }

    public int getOrientation() {
        return orientation;
    }

    public Rect getBounds() {
        return rect;
    }

    public float getScale() {
        return scale;
    }

    public void setRotation(float rotationDegree) {
        this.rotation = rotationDegree;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /**
     * Writes into the existing Rect rather than replacing it, so rect must be non-null.
     */
    public void setBounds(int left, int top, int right, int bottom) {
        this.rect.left = left;
        this.rect.top = top;
        this.rect.right = right;
        this.rect.bottom = bottom;
    }

    public void setBoundsFromRect(Rect rect) {
        setBounds(rect.left, rect.top, rect.right, rect.bottom);
    }

    public void setScale(float scale) {
        this.scale = scale;
    }
}
