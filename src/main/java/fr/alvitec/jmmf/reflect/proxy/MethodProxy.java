/*
 * Base for objects that call one reflected Method: a subclass must call init to set the method
 * before getMethod, toString or invoke rely on it.
 */
package fr.alvitec.jmmf.reflect.proxy;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class MethodProxy {

    protected Method method;
    
    protected void init(Method method) {
        this.method = method;
    }

    public Method getMethod() {
        return method;
    }
    
    public String toString() {
        return super.toString() + " (" + method.toString() + ')';
    }

    public abstract Object invoke(Object obj, Object[] args) throws InvocationTargetException;
}
