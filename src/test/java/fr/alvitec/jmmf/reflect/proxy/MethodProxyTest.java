/*
 * Verifies that a MethodProxy subclass, after calling init with the reflected String.concat,
 * exposes that Method, includes it in toString and forwards invoke to it.
 */
package fr.alvitec.jmmf.reflect.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.junit.Test;

public class MethodProxyTest {

    static class ConcatProxy extends MethodProxy {
        ConcatProxy(Method m) {
            init(m);
        }

        /**
         * Uses the method field that init set. IllegalAccessException is rethrown unchecked, while
         * InvocationTargetException passes through as declared.
         */
        public Object invoke(Object obj, Object[] args) throws InvocationTargetException {
            try {
                return method.invoke(obj, args);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Test
    public void subclassWrapsAndInvokesItsMethod() throws Exception {
        Method m = String.class.getMethod("concat", String.class);
        MethodProxy proxy = new ConcatProxy(m);
        assertSame(m, proxy.getMethod());
        // toString must end with a space followed by the method in parentheses.
        assertTrue(proxy.toString().endsWith(" (" + m + ')'));
        assertEquals("ab", proxy.invoke("a", new Object[] {"b"}));
    }
}
