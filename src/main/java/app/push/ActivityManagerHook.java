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
    public final Object invoke(Object proxy, Method method, Object[] arguments) throws IllegalAccessException, InvocationTargetException {

        hook.beforeInvoke(method);
        Object result = method.invoke(target, arguments);
        hook.afterInvoke();
        return result;
    }

}
