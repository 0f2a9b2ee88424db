/*
 * Base for encoders that turn a map into request bytes. It carries key, value, method and a code
 * that starts at -1.
 */
package com.obvato.analytics;

import java.util.HashMap;

abstract class RequestBuilder {
    String key = null;
    String value = null;
    String method = null;
    int code = -1;

    RequestBuilder() {
    }

    abstract byte[] encode(HashMap map);

}
