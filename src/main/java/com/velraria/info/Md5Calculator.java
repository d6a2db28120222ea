/*
 * Hashes a file's content with MD5 in 8 KB chunks and renders the digest as hex text.
 */
package com.velraria.info;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class Md5Calculator {

    /**
     * The file's MD5 as 32 lower-case hex digits, or null when it cannot be read.
     */
    public static String calculate(String path) {
        // try-with-resources closes the stream whether the read succeeds or fails; a missing file
        // lands in the catch and yields null.
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // %02x prints each byte unsigned with a leading zero, so 10 becomes 0a and -1
                // becomes ff; the 16 digest bytes give 32 digits.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
