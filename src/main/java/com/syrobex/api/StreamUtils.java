/*
 * Drains a reply stream into text for both request paths, copying 8 KB at a time;
 * try-with-resources closes the stream on success and on an IOException alike, and an empty stream
 * gives an empty string.
 */
package com.syrobex.api;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads a reply body for PortalClient2 and StbSettings.
 */
public class StreamUtils {
    // Reads the stream to its end as UTF-8 text and closes it.
    public static String readStream(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoding once at the end, not per chunk, keeps whole any multi-byte UTF-8 character
            // that straddles two reads.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
