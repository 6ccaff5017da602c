/*
 * Mutable holder of four public UriDataSource references, each null until assigned.
 */
package com.linecorp.planetkit;

public final class FourSlotHolder {
    public UriDataSource first;
    public UriDataSource second;
    public UriDataSource third;
    public UriDataSource fourth;
}
