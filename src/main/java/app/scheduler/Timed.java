/*
 * Immutable pairing of a value with a time and its unit. Equality requires the same value, time
 * and unit, so 1 SECONDS and 1000 MILLISECONDS are not equal.
 */
package app.scheduler;

import io.reactivex.annotations.NonNull;

import io.reactivex.internal.functions.ObjectHelper;

import java.util.concurrent.TimeUnit;

public final class Timed<T> {
    public final TimeUnit unit;
    public final T value;
    public final long time;

    public Timed(@NonNull T value, long time, @NonNull TimeUnit unit) {
        this.value = value;
        this.time = time;
        // The unit is checked here, but the value is not; equals and hashCode both tolerate a null
        // value.
        this.unit = ObjectHelper.requireNonNull(unit, "unit is null");
    }

    public long getTime() {
        return this.time;
    }

    public long convertTime(@NonNull TimeUnit unit) {
        // Converts into the requested unit with truncation; for example, 1500 MILLISECONDS read as
        // SECONDS gives 1.
        return unit.convert(this.time, this.unit);
    }

    @NonNull
    public TimeUnit getUnit() {
        return this.unit;
    }

    @NonNull
    public T getValue() {
        return this.value;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Timed) {
            Timed<?> other = (Timed) o;
            return ObjectHelper.equals(this.value, other.value) && this.time == other.time && ObjectHelper.equals(this.unit, other.unit);
        }
        return false;
    }

    @Override
    public int hashCode() {
        T t = this.value;
        int result = t != null ? t.hashCode() : 0;
        long j = this.time;
        // Combines the value hash, the time folded from 64 to 32 bits and the unit hash, using
        // multiplier 31.
        return (((result * 31) + ((int) ((j >>> 31) ^ j))) * 31) + this.unit.hashCode();
    }

    @Override
    public String toString() {
        return "Timed[time=" + this.time + ", unit=" + this.unit + ", value=" + this.value + "]";
    }
}
