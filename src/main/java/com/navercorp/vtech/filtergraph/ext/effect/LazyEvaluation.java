package com.navercorp.vtech.filtergraph.ext.effect;

/**
 * functional interface that self-evaluating with {@link #evaluate()}
 * such as {@link java.util.function.Supplier}
 *
 * @param <V> type of the evaluated value
 */
@FunctionalInterface
public interface LazyEvaluation<V> {
    /**
     * Computed at call time; implementations may throw while no value exists yet.
     */
    V evaluate();
}
