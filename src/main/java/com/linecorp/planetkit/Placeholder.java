/*
 * Empty final class with no members.
 */
package com.linecorp.planetkit;

public final class Placeholder {
}
