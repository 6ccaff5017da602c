/*
 * Builds TimedObjectPool instances whose minimum and maximum sizes both equal the given capacity
 * and whose idle timeout is zero, with either an accept-all validator or a custom one.
 */
package com.navercorp.vtech.vodsdk.previewer;

import com.navercorp.vtech.vodsdk.util.pool.Allocator;
import com.navercorp.vtech.vodsdk.util.pool.PoolService;
import com.navercorp.vtech.vodsdk.util.pool.Validator;

import java.util.concurrent.TimeUnit;

public abstract class PoolFactory {

    public static PoolService createPool(int capacity, Allocator allocator) {
        // With min equal to max and the sizes left as built, the total never exceeds min, so
        // expiry alone never discards an idle object. Only objects that fail validation are
        // destroyed on acquire.
        return new TimedObjectPool(capacity, capacity, 0, TimeUnit.MILLISECONDS, allocator);
    }

    public static PoolService createValidatedPool(int capacity, Allocator allocator, Validator validator) {
        return new TimedObjectPool(capacity, capacity, 0, TimeUnit.MILLISECONDS, allocator, validator);
    }

    public static Validator acceptAllValidator() {
        // Returns a new instance on each call; it accepts every object.
        return new AcceptAllValidator();
    }

    public static class AcceptAllValidator implements Validator {
        /**
         * Private constructor, so instances come only from acceptAllValidator().
         */
        private AcceptAllValidator() { }

        @Override
        public boolean validate(Object obj) {
            return true;
        }
    }
}
