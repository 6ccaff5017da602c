/*
 * Empty marker interface; OutputPad implements it.
 */
package com.navercorp.vtech.filtergraph;

public interface FilterPad {
}
