/*
 * Compresses a string into GZIP bytes and expands such bytes back into a string, entirely in
 * memory through stacked streams. Both directions use the platform default charset, through
 * getBytes and toString without arguments, so a round trip keeps the text intact only when both
 * ends share that default.
 */
package com.teldebex.util.thedaysex.v2.app.func;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class StringZipper {

    public static byte[] zipStringToBytes(String str) throws IOException {

        ByteArrayOutputStream bytesOutputStream = new ByteArrayOutputStream();
        GZIPOutputStream zipOutpuStream = new GZIPOutputStream(bytesOutputStream);
        BufferedOutputStream outputStream = new BufferedOutputStream(zipOutpuStream);

        // Closing the buffered stream on the next line flushes it and makes the GZIP layer write
        // its trailer, so toByteArray has to come after that close or the output would be cut
        // short.
        outputStream.write(str.getBytes());
        outputStream.close();
        bytesOutputStream.close();

        return bytesOutputStream.toByteArray();
    }

    public static String unzipStringFromBytes(byte[] zippedBytes) throws IOException {

        ByteArrayInputStream bytesInputStream = new ByteArrayInputStream(zippedBytes);
        // The GZIPInputStream constructor reads the GZIP header at once, so input that is not GZIP
        // data throws an IOException here, before any copying.
        GZIPInputStream zipInputStream = new GZIPInputStream(bytesInputStream);
        BufferedInputStream inputStream = new BufferedInputStream(zipInputStream);
        ByteArrayOutputStream bytesOutputStream = new ByteArrayOutputStream();

        int size = 100;
        byte[] buffer = new byte[size];

        try {
            // read returns -1 at end of data. Each pass copies exactly size bytes because the last
            // read may fill only part of the 100-byte buffer.
            while((size = inputStream.read(buffer)) > 0) {
                bytesOutputStream.write(buffer, 0, size);
            }
        } finally {
            inputStream.close();
        }
        zipInputStream.close();
        bytesInputStream.close();
        bytesOutputStream.close();

        return bytesOutputStream.toString();
    }

}
