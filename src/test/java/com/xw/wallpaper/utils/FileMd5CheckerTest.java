/*
 * Writes a known five-byte file into a temporary folder and checks that FileMd5Checker.checkMd5
 * accepts only that file's own digest, in either letter case. It must reject a digest one digit
 * off, a null digest and a file that does not exist.
 */
package com.xw.wallpaper.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FileMd5CheckerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void matchesOnlyTheFilesOwnMd5() throws Exception {
        File file = folder.newFile("scene.zip");
        Files.write(file.toPath(), "hello".getBytes(StandardCharsets.US_ASCII));
        assertTrue(FileMd5Checker.checkMd5("5d41402abc4b2a76b9719d911017c592", file));
        // This is the same digest in upper case, so the comparison is expected to ignore letter
        // case.
        assertTrue(FileMd5Checker.checkMd5("5D41402ABC4B2A76B9719D911017C592", file));
        assertFalse(FileMd5Checker.checkMd5("5d41402abc4b2a76b9719d911017c593", file));
        assertFalse(FileMd5Checker.checkMd5(null, file));
        // This file is never created, so no digest can match it.
        assertFalse(FileMd5Checker.checkMd5("5d41402abc4b2a76b9719d911017c592", new File(folder.getRoot(), "missing.zip")));
    }
}
