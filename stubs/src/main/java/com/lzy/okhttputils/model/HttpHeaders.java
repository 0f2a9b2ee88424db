// Stand-in for lzy okhttputils' HttpHeaders (no registry serves the library): request headers by name.
package com.lzy.okhttputils.model;

import java.util.LinkedHashMap;

public class HttpHeaders {

    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();
}
