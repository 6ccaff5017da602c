/*
 * Declares one interface constant, DEFAULT_MODE, whose value is zero.
 */
package com.navercorp.vtech.filemanager;

public interface FileManagerConstants {
    int DEFAULT_MODE = 0;
}
