package com.linecorp.planetkit;

/**
 * This class is a super-class which is inherited by other Events.
 */
public abstract class Event {

}
