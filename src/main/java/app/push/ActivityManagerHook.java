/*
 * Forwards each call made on a proxy to the wrapped target, telling the callback before the call
 * and, through finally, after it, whether the call returns or throws.
 */
package app.push;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ActivityManagerHook implements InvocationHandler {

    public final ActivityHookCallback hook;
    public final Object target;

    public ActivityManagerHook(ActivityHookCallback hook, Object target) {
        this.hook = hook;
        this.target = target;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] arguments) throws Throwable {

        hook.beforeInvoke(method);
        try {
            return method.invoke(target, arguments);
        } catch (InvocationTargetException e) {
            // Unwraps the reflective wrapper so callers of the proxy see the target's original
            // exception.
            throw e.getCause();
        } finally {
            hook.afterInvoke();
        }
    }

}
