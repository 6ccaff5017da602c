/*
 * Empty final class: it has no members and cannot be subclassed.
 */
package com.nhn.android.kin;

public final class ReservedStubThree {
}
