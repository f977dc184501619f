/*
 * Returns the files whose names end with a dot plus the given extension, in input order; null
 * input gives null, and no match gives an empty array.
 */
package com.ma.pontus.util;

import java.io.File;
import java.util.LinkedList;

public class FileSupporter {

    public static File[] filter(File[] files, String extension) {
        if (files == null) return null;

        final LinkedList<File> filtered_file_list = new LinkedList<File>();
        for (File file : files) {
            // The match is case-sensitive: "log" matches "a.log" but not "a.LOG" or "catalog".
            if (file.getName().endsWith("." + extension)) {
                filtered_file_list.add(file);
            }
        }
        File[] filtered_file_array = new File[filtered_file_list.size()];
        filtered_file_list.toArray(filtered_file_array);

        return filtered_file_array;
    }
}
