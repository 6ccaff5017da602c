/*
 * An empty final class with no members or behavior.
 */
package com.navercorp.fennonia.uploader;

public final class UploadHelper {
}
