package com.facebook.m.t.s;

import params.ParamBuilder;

/**
 * The mediation core's settings that the adapters read: the mediation mode and the MAX custom data.
 */
public final class a_2 {
    private static int manT = 0;

    private a_2() {
    }

    /** The mediation mode that the host sets: 6, or another. */
    public static int getManT() {
        return manT;
    }

    public static void setManT(int mode) {
        manT = mode;
    }

    /** The MAX custom data made from its source; none for no source. */
    public static String gMxCsDai(String source) {
        return null == source ? "" : source;
    }

    /** A parameter builder that starts with the given pair. */
    public static ParamBuilder a(String key, String value) {
        ParamBuilder paramBuilder = new ParamBuilder();
        paramBuilder.params.put(key, value);
        return paramBuilder;
    }
}
