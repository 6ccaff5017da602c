/*
 * Holds base state for a GL object: a handle that marks it created when positive, a target, a
 * debug name and label, release and reuse flags, and a usage counter. The counter is active only
 * when maxRemaining is positive. setHandle refills it to maxRemaining, consume and refill step it
 * by one within 0..maxRemaining, and isExhausted reports when it reaches 0.
 */
package app.gl;

public abstract class GlResource {
    public static final int DEFAULT_MAX_REMAINING = 3;

    public String debugName = null;

    public int handle = -1;
    public int target = -1;

    public int remaining = -1;
    public int maxRemaining = DEFAULT_MAX_REMAINING;

    public boolean released = false;
    public boolean reusable = false;

    public String label;

    public GlResource(String debugName) {
        setDebugName(debugName);
    }

    public abstract void destroy();

    /**
     * Example with maxRemaining 3: setHandle leaves remaining at 3, and three consume calls reach
     * 0, so isExhausted turns true. A fourth call stays at 0, and one refill gives 1.
     */
    public void consume() {
        if (maxRemaining > 0) {
            if (--remaining < 0) {
                remaining = 0;
            }
        }
    }

    public int getHandle() {
        return handle;
    }

    public String getLabel() {
        return label;
    }

    public int getMaxRemaining() {
        return maxRemaining;
    }

    public int getRemaining() {
        return remaining;
    }

    public int getTarget() {
        return target;
    }

    public String getDebugName() {
        return debugName;
    }

    public void refill() {
        if (maxRemaining > 0) {
            if (++remaining > maxRemaining) {
                remaining = maxRemaining;
            }
        }
    }

    public boolean isReleased() {
        return this.released;
    }

    public boolean isCreated() {
        return this.handle > 0;
    }

    public boolean isReusable() {
        return this.reusable;
    }

    /**
     * With maxRemaining 0 or negative the counter is never stepped and this is always false.
     */
    public boolean isExhausted() {
        return maxRemaining > 0 && remaining <= 0;
    }

    public void setReleased(boolean released) {
        this.released = released;
    }

    /**
     * Every handle change resets remaining to maxRemaining, including the -1 written by the
     * subclasses' destroy.
     */
    public void setHandle(int handle) {
        this.handle = handle;
        this.remaining = maxRemaining;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setMaxRemaining(int maxRemaining) {
        this.maxRemaining = maxRemaining;
    }

    public void setRemaining(int remaining) {
        this.remaining = remaining;
    }

    public void setReusable(boolean reusable) {
        this.reusable = reusable;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public void setDebugName(String debugName) {
        this.debugName = debugName;
    }
}
