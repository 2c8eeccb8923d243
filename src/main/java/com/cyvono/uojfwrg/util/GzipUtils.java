/*
 * Decompresses fully into memory in one call; MiscUtils.readAll closes the gzip stream when it
 * finishes or fails.
 */
package com.cyvono.uojfwrg.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

public class GzipUtils {

    /** Unpacks gzip data; throws IOException when the data is not gzip. */
    public static byte[] gunzip(byte[] data) throws IOException {
        return MiscUtils.readAll(new GZIPInputStream(new ByteArrayInputStream(data)));
    }
}
