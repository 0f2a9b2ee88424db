/*
 * Proxy handler that calls hook.before, forwards the call to target, then calls hook.after with
 * the result. If the target throws, after still runs, with a null result, and the unwrapped cause
 * is rethrown.
 */
package com.obvato.analytics;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class InterceptHandler implements InvocationHandler {
    final Object target;
    final InterceptListener hook;

    InterceptHandler(InterceptListener hook, Object target) {
        this.hook = hook;
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        hook.before(proxy, method, args);
        Object ret;
        try {
            ret = method.invoke(target, args);
        } catch (InvocationTargetException e) {
            hook.after(proxy, method, args, null);
            throw InterceptHandler.<RuntimeException>rethrow(e.getCause());
        }
        hook.after(proxy, method, args, ret);
        return ret;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
