package com.valvorix.video.framework;

import com.jaldevex.me.commons.util.NetworkUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Proxy for the presenter, which handles the invocation according to the state of the
 * connectivity.
 */
public class PresenterProxy implements InvocationHandler {

    private final Object mTarget;
    private final CommonView mView;

    public PresenterProxy(Object target, CommonView view) {
        mTarget = target;
        mView = view;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // When the connection check fails, the call is dropped and null is returned, with no error
        // raised.
        Object result = null;

        // Only forward the call while connected over a non-mobile network.
        if (NetworkUtil.isConnected() && !NetworkUtil.isMobileConnected()) {
            if (NetworkUtil.isWifiConnected()) {
            }
            // Exceptions thrown by the target arrive wrapped in InvocationTargetException.
            try {
                result = method.invoke(mTarget, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }

        return result;
    }
}
