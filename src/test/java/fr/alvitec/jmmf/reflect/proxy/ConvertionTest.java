/*
 * Calls each static convertX(Object) method of Convertion through reflection and checks which
 * wrapper types each target accepts. It also checks that accepted values keep their numeric value.
 * Rejected wrappers must raise ClassCastException and null must raise NullPointerException.
 */
package fr.alvitec.jmmf.reflect.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.junit.Test;

public class ConvertionTest {

    // Ordered so that each numeric target accepts a prefix of this list.
    static final Object[] WRAPPERS = {
        Byte.valueOf((byte) 7), Short.valueOf((short) 7), Character.valueOf((char) 7),
        Integer.valueOf(7), Long.valueOf(7), Float.valueOf(7), Double.valueOf(7)};

    /**
     * Unwraps InvocationTargetException so callers catch the converter's own exception rather than
     * the reflective wrapper.
     */
    static Object convert(String type, Object value) throws Throwable {
        Method m = Convertion.class.getMethod("convert" + type, Object.class);
        try {
            return m.invoke(null, value);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    @Test
    public void numericTargetsAcceptExactlyTheWrappersThatWiden() throws Throwable {
        String[] types = {"Byte", "Short", "Int", "Long", "Float", "Double"};
        // Each count is the length of the accepted WRAPPERS prefix: Int takes 4 (Byte, Short,
        // Character, Integer), while Short takes 2 and stops before Character.
        int[] accepted = {1, 2, 4, 5, 6, 7};
        for (int t = 0; t < types.length; t++) {
            for (int w = 0; w < WRAPPERS.length; w++) {
                String what = types[t] + " from " + WRAPPERS[w].getClass().getSimpleName();
                try {
                    Object result = convert(types[t], WRAPPERS[w]);
                    assertTrue(what, w < accepted[t]);
                    // An exact delta of 0.0 works because every wrapper holds 7, which each target
                    // type represents exactly.
                    assertEquals(what, 7.0, ((Number) result).doubleValue(), 0.0);
                } catch (ClassCastException e) {
                    // Any exception other than ClassCastException escapes the loop and fails the
                    // test.
                    assertTrue(what, w >= accepted[t]);
                }
            }
        }
    }

    @Test
    public void booleanAndCharAcceptOnlyTheirOwnWrapper() throws Throwable {
        assertEquals(Boolean.TRUE, convert("Boolean", Boolean.TRUE));
        assertEquals(Character.valueOf('x'), convert("Char", Character.valueOf('x')));
        for (String type : new String[] {"Boolean", "Char"}) {
            try {
                convert(type, Integer.valueOf(1));
                fail(type);
            } catch (ClassCastException expected) {
            }
        }
    }

    @Test
    public void nullFailsWithNullPointerException() throws Throwable {
        // All eight converters are expected to reject null with NullPointerException rather than
        // return some default.
        for (String type : new String[] {"Boolean", "Byte", "Short", "Char", "Int", "Long", "Float", "Double"}) {
            try {
                convert(type, null);
                fail(type);
            } catch (NullPointerException expected) {
            }
        }
    }
}
