package com.navercorp.nelo2.thrift;

import org.apache.thrift.TEnum;

/**
 * The collector's answer to one event sent over thrift.
 */
public enum EventStatus implements TEnum {
    OK(0),
    DENY(1),
    ERROR(2);

    private final int value;

    EventStatus(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    /** The status for a value read from the wire; null for one this client does not know. */
    public static EventStatus findByValue(int value) {
        for (EventStatus status : values()) {
            if (status.value == value) {
                return status;
            }
        }
        return null;
    }
}
