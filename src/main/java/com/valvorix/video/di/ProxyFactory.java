/*
 * Wraps a target in a dynamic proxy that implements only the given interface, and routes every
 * call through a PresenterProxy that also holds the view.
 */
package com.valvorix.video.di;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.framework.PresenterProxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

public class ProxyFactory {
  public static Object newProxyInstance(Class aClass, Object target, CommonView commonView) {
    final InvocationHandler handler = new PresenterProxy(target, commonView);
    return Proxy.newProxyInstance(aClass.getClassLoader(),
      new Class[]{ aClass }, handler);
  }
}
