/*
 * Empty abstract base type for the formats that capabilities match.
 */
package com.navercorp.vtech.filtergraph;

public abstract class FilterFormat {

}
