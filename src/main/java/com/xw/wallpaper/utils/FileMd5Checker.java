/*
 * Streams the file through MessageDigest in 8 KB blocks, so a large download is hashed without
 * being loaded whole, then compares the digest's hex text with the expected string.
 */
package com.xw.wallpaper.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Checks a downloaded file against the MD5 that the server gives for it.
 */
public class FileMd5Checker {

    /**
     * True when the file's MD5, as 32 hex digits, equals md5 in either case. A missing md5 or an
     * unreadable file never matches.
     */
    public static boolean checkMd5(String md5, File file) {
        if (md5 == null) {
            return false;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                digest.update(buffer, 0, n);
            }
            in.close();
            // BigInteger with signum 1 reads the 16 digest bytes as a positive number, and %032x
            // pads it with leading zeros; a digest whose first byte is 0x00 would otherwise print
            // only 30 digits and never match.
            return String.format("%032x", new BigInteger(1, digest.digest())).equalsIgnoreCase(md5);
        } catch (IOException | NoSuchAlgorithmException e) {
            e.printStackTrace();
            return false;
        }
    }
}
