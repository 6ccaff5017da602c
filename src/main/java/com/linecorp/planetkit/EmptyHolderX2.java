/*
 * Final class with no members, so it holds no state or behavior.
 */
package com.linecorp.planetkit;

public final class EmptyHolderX2 {
}
