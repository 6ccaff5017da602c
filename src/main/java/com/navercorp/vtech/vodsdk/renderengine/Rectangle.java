/*
 * Holds an axis-aligned rectangle as a float origin plus a size, with every field public and
 * mutable. The static helpers write their result into a caller-supplied dst rather than allocating
 * a new object. The instance methods test containment, overlap and equality against another
 * rectangle or against raw coordinates. Right and bottom edges are always derived as x+width and
 * y+height, so with a positive height top() is the smaller y.
 */
package com.navercorp.vtech.vodsdk.renderengine;

public class Rectangle {
    public float x;
    public float y;
    public float width;
    public float height;

    //////////////////////////////////////////////////////////////////////////////////////////////////
    //  Constructors
    //////////////////////////////////////////////////////////////////////////////////////////////////
    public Rectangle() {
        this(0f, 0f, 0f, 0f);
    }

    /**
     * empty() hands out this one shared instance, and its fields are public, so a caller that
     * writes to it changes what every later empty() call returns.
     */
    private static final Rectangle EMPTY = new Rectangle(0f, 0f);
    //////////////////////////////////////////////////////////////////////////////////////////////////
    //  Static Methods
    //////////////////////////////////////////////////////////////////////////////////////////////////
    public static Rectangle empty() {
        return EMPTY;
    }

    /**
     * Writes the bounding union, the smallest rectangle that covers both inputs. For example,
     * (0,0,10,10) and (5,5,10,10) give min x,y = 0,0 and max right,bottom = 15,15, so dst is
     * (0,0,15,15).
     */
    public static void combine(final Rectangle r1, final Rectangle r2, Rectangle dst) {
        dst.x = Math.min(r1.x, r2.x);
        dst.y = Math.min(r1.y, r2.y);
        dst.width = Math.max(r1.x + r1.width, r2.x + r2.width) - dst.x;
        dst.height = Math.max(r1.y + r1.height, r2.y + r2.height) - dst.y;
    }

    /**
     * Takes the larger left and the smaller right edge, then repeats this vertically. Only a
     * strictly positive overlap counts, so rectangles that merely touch return false and leave dst
     * zeroed. For example, (0,0,10,10) and (5,5,10,10) set dst to (5,5,5,5).
     */
    public static boolean intersect(final Rectangle r1, final Rectangle r2, Rectangle dst) {
        float x = Math.max(r1.x, r2.x);
        float right = Math.min(r1.right(), r2.right());
        if (right > x) {
            float y = Math.max(r1.top(), r2.top());
            float bottom = Math.min(r1.bottom(), r2.bottom());
            if (bottom > y) {
                dst.set(x, y, right - x, bottom - y);
                return true;
            }
        }
        dst.set(0f, 0f, 0f, 0f);
        return false;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    //  Edge Positions
    //////////////////////////////////////////////////////////////////////////////////////////////////
    public float top() {
        return y;
    }

    public float left() {
        return x;
    }

    public float right() {
        return x + width;
    }

    public float bottom() {
        return y + height;
    }

    /**
     * Both edges are inclusive, so the point (10,10) counts as inside (0,0,10,10).
     */
    public boolean contains(float x, float y) {
        return x >= this.x && x <= this.x + width && y >= this.y && y <= this.y + height;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    //  Modifying Rectangle
    //////////////////////////////////////////////////////////////////////////////////////////////////
    public void inflate(float horizontalAmount, float verticalAmount) {
        this.x -= horizontalAmount;
        this.y -= verticalAmount;
        this.width += horizontalAmount * 2;
        this.height += verticalAmount * 2;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    //  Setting Rectangle
    //////////////////////////////////////////////////////////////////////////////////////////////////
    public void set(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    //  Analyze
    //////////////////////////////////////////////////////////////////////////////////////////////////
    public boolean contains(float x, float y, float width, float height) {
        return contains(x, y) && contains(x + width, y + height);
    }

    /**
     * Empty means all four fields are exactly zero, so a zero-size rectangle at a non-zero
     * position does not count as empty.
     */
    public boolean isEmpty() {
        return x == 0f && y == 0f && width == 0f && height == 0f;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    //  Utils
    //////////////////////////////////////////////////////////////////////////////////////////////////
    public boolean contains(final Rectangle r) {
        return contains(r.x, r.y, r.width, r.height);
    }


    public Rectangle(final Rectangle r) {  // copy constructor
        set(r.x, r.y, r.width, r.height);
    }

    public Rectangle(float width, float height) {
        this(0f, 0f, width, height);
    }

    public Rectangle(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public boolean intersects(final Rectangle r) {
        return intersects(r.x, r.y, r.width, r.height);
    }

    /**
     * Works with the offset of the other origin from this one. Touching edges count as overlap
     * here, unlike intersect(): (0,0,10,10) against (10,0,5,5) gives relativeX 10, which is not
     * greater than 10, so the result is true.
     */
    public boolean intersects(float x, float y, float width, float height) {
        float relativeX = x - this.x;
        if (relativeX > this.width || -relativeX > width) {
            return false;
        }
        float relativeY = y - this.y;
        if (relativeY > this.height || -relativeY > height) {
            return false;
        }
        return true;
    }

    /**
     * Compares floats exactly, with no tolerance; isNotEqual is its exact negation.
     */
    public boolean isEqual(final Rectangle r) {
        return x == r.x && width == r.width && y == r.y && height == r.height;
    }

    public boolean isNotEqual(final Rectangle r) {
        return x != r.x || width != r.width || y != r.y || height != r.height;
    }

    public void set(final Rectangle r) {
        set(r.x, r.y, r.width, r.height);
    }
}
