/*
 * Declares two boolean state queries, active and paused, for implementers to answer.
 */
package app.status;

public interface StatusFlags {

    boolean isActive();

    boolean isPaused();
}
