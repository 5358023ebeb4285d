/*
 * Holds candidate port lists, time limits and URL pieces for the port-probing and base-URL code;
 * the class cannot be instantiated.
 */
package com.velravik.sdk.netport;

public class NetportConstant {
    private NetportConstant() {

    }

    /**
     * Package-private candidate port lists; element 0 of DEFAULT_HTTP_PORTS, 443, is the fallback
     * port NetPortManager returns.
     */
    static final Integer[] DEFAULT_HTTP_PORTS = new Integer[]{443, 80, 9080, 9051, 109, 110, 25, 993};
    static final Integer[] DEFAULT_HTTPS_PORTS = new Integer[]{443, 8080, 8090, 8051, 53, 995, 465, 143};

    public static final long TIME_OUT_MIN = 2000;

    public final static long CACHE_TIME_LIMIT = 30 * 1000;

    public static final int ERROR_PORT = -1;

    public final static String HTTPS = "https";
    public final static String HTTP = "http";

    public final static String SEPARATOR_1 = "://";
    public final static String SEPARATOR_2 = ":";
    public final static String SEPARATOR_3 = "/";
}
