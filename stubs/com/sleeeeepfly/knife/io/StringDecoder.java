/*
 * Stand-in for the outside string decoder that the promotion screens use: it decodes nothing.
 */
package com.sleeeeepfly.knife.io;

public final class StringDecoder {

    private StringDecoder() {
    }

    /** Hands its argument back unchanged. */
    public static String decode(String s) {
        return s;
    }
}
