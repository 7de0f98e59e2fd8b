package com.alberix.communication;

/**
 * Base64 encoding (RFC 2045 alphabet, "=" padding), for the Basic credentials of
 * Request.addAuthHeader.
 */
public class Base64 {

    private static final char[] ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    /**
     * Each group of three bytes becomes four characters; a last group of one or two bytes is
     * padded with "==" or "=", so "ab" gives "YWI=".
     */
    public static char[] encode(byte[] data) {
        char[] out = new char[((data.length + 2) / 3) * 4];
        for (int i = 0, o = 0; i < data.length; i += 3, o += 4) {
            int n = (data[i] & 0xff) << 16;
            if (i + 1 < data.length) {
                n |= (data[i + 1] & 0xff) << 8;
            }
            if (i + 2 < data.length) {
                n |= data[i + 2] & 0xff;
            }
            out[o] = ALPHABET[(n >> 18) & 0x3f];
            out[o + 1] = ALPHABET[(n >> 12) & 0x3f];
            out[o + 2] = (i + 1 < data.length) ? ALPHABET[(n >> 6) & 0x3f] : '=';
            out[o + 3] = (i + 2 < data.length) ? ALPHABET[n & 0x3f] : '=';
        }
        return out;
    }
}
