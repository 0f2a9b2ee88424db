/*
 * Forwards proxy calls to target between hook.before and hook.after, like InterceptHandler. The
 * difference is that when the target throws, after is skipped and the unwrapped cause propagates
 * directly.
 */
package com.obvato.analytics;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class InterceptHandlerAlt implements InvocationHandler {
    final Object target;
    final InterceptListener hook;

    InterceptHandlerAlt(InterceptListener hook, Object target) {
        this.hook = hook;
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        hook.before(proxy, method, args);
        Object result;
        try {
            result = method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw InterceptHandlerAlt.<RuntimeException>rethrow(e.getCause());
        }
        hook.after(proxy, method, args, result);
        return result;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
