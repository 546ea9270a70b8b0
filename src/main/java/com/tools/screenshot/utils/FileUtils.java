/*
 * Derives display strings for a file: its last path segment and a human-readable size.
 */
package com.tools.screenshot.utils;

import java.io.File;

public class FileUtils {

    public static String getName(File file) {
        if (file == null) {
            throw new NullPointerException("file is required");
        }

        String absPath = file.getAbsolutePath();
        // lastIndexOf gives -1 when there is no separator, so substring(0) returns the whole path.
        return absPath.substring(absPath.lastIndexOf(File.separatorChar) + 1);
    }

    public static String getSize(File file) {
        if (file == null) {
            throw new NullPointerException("file is required");
        }

        // length() is 0 for a missing file, which gives "0 bytes".
        long size = file.length();
        int unitPos = 0;

        // keep the largest non-zero quotient and count the units divided away
        long next = size / 1024;
        // Integer division truncates at each step. Example: 5,000,000 bytes gives 4882, then 4,
        // with unitPos 2, so "4 MB"; 1023 bytes stays "1023 bytes".
        while (next != 0) {
            size = next;
            unitPos++;
            next = size / 1024;
        }

        String text = String.valueOf(size);
        text += " ";

        switch (unitPos) {
            case 0:
                text = text + "bytes";
                break;
            case 1:
                text = text + "KB";
                break;
            case 2:
                text = text + "MB";
                break;
            case 3:
                text = text + "GB";
                break;
            case 4:
                text = text + "TB";
                break;
        }

        return text;
    }
}
