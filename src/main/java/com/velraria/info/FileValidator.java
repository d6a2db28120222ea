/*
 * Checks a path before it is read: null or empty text fails early, and a directory or unreadable
 * file fails the File checks.
 */
package com.velraria.info;

import android.text.TextUtils;

import java.io.File;

public class FileValidator {

    /**
     * A non-empty path of an existing, readable file.
     */
    public static boolean isValid(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.canRead();
    }
}
