package com.obvato.analytics;

import java.lang.reflect.Method;

/**
 * Called by InterceptHandler around each call it passes on to its target.
 */
interface InterceptListener {
    void before(Object proxy, Method method, Object[] args);

    void after(Object proxy, Method method, Object[] args, Object result);
}
