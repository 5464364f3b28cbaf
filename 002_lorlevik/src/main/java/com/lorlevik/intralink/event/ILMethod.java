/*
 * Binds a reflective Method to a target object, so that invoke(args) calls it on that target;
 * reflection exceptions pass straight to the caller.
 */
package com.lorlevik.intralink.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ILMethod {

    protected Object m_object;
    protected Method m_method;
        
    public ILMethod(Object object, Method method) {
        m_object = object;
        m_method = method;
    }

    public Object invoke(Object[] args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        return m_method.invoke(m_object, args);
    }

}
