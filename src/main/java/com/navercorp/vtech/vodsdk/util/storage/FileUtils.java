package com.navercorp.vtech.vodsdk.util.storage;

import android.net.Uri;

import com.navercorp.vtech.filemanager.PrismFileManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the files of a directory given by Uri (file, asset or document tree) through
 * PrismFileManager.
 */
public final class FileUtils {

    private FileUtils() {
    }

    public interface FilenameFilter {
        boolean accept(Uri file);
    }

    /**
     * The children of {@code directory} that {@code filter} accepts, sorted by path so numbered
     * frames come in order. A directory that cannot be listed gives the shared
     * {@link Collections#emptyList()}; one with no match gives a new empty list.
     */
    public static List<Uri> listFiles(Uri directory, FilenameFilter filter) {
        List<Uri> children;
        try {
            children = PrismFileManager.listChildren(directory);
        } catch (IOException e) {
            return Collections.emptyList();
        }
        List<Uri> files = new ArrayList<>();
        for (Uri child : children) {
            if (filter.accept(child)) {
                files.add(child);
            }
        }
        Collections.sort(files, (a, b) -> a.toString().compareTo(b.toString()));
        return files;
    }
}
