/*
 * Declares an empty final class whose private constructor blocks instantiation.
 */
package com.navercorp.vtech.filemanager;

public final class FileManagerResourceIds {
    private FileManagerResourceIds() { }
}
