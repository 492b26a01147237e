/*
 * Unboxes a wrapper object into a requested primitive type, applying the widening conversions Java
 * allows between primitives, so a Byte can be read as a short, int, long, float or double, and a
 * Character as an int or wider. Each numeric method compares the value's exact class against
 * wrapper classes fetched through Class.forName and cached in the static fields, testing the
 * target type first and then narrower types in descending order, with a cast to Byte as the final
 * fallback. Any other input type ends in a ClassCastException from that last cast, and a null
 * value ends in a NullPointerException.
 */
package fr.alvitec.jmmf.reflect.proxy;

public final class Convertion {

    // Wrapper classes, resolved lazily on first use
    static Class cachedShort;
    /**
     * Each cache field is shared by every convert method that tests for that wrapper, so the first
     * method to need a class fills it for all the others.
     */
    static Class cachedInteger;
    static Class cachedCharacter;
    static Class cachedLong;
    static Class cachedFloat;
    static Class cachedDouble;

    /**
     * Only static methods exist, so instances are never created.
     */
    private Convertion() {
    }

    /**
     * Accepts only a Boolean, since no primitive widens to or from boolean.
     */
    public static boolean convertBoolean(Object value) {
        return ((Boolean) value).booleanValue();
    }

    /**
     * Byte is the narrowest numeric wrapper, so only a Byte is accepted here.
     */
    public static byte convertByte(Object value) {
        return ((Byte) value).byteValue();
    }

    /**
     * Short or Byte widen to short; Character is not tried because char to short is not a widening
     * conversion.
     */
    public static short convertShort(Object value) {
        Class valueClass = value.getClass();
        Class shortClass = cachedShort;
        // Resolved on the first call and stored so later calls skip Class.forName; a failed lookup
        // is rethrown as NoClassDefFoundError.
        if (shortClass == null) {
            try {
                shortClass = Class.forName("java.lang.Short");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            cachedShort = shortClass;
        }
        // An exact class comparison is enough because the wrapper classes are final and cannot be
        // subclassed.
        if (valueClass == shortClass) {
            return ((Short) value).shortValue();
        } else {
            // Anything that is not a Short is treated as a Byte, e.g. Byte 5 gives 5, while an
            // Integer throws ClassCastException here.
            return ((Byte) value).shortValue();
        }
    }

    /**
     * Only a Character is accepted, since byte or short to char is not a widening conversion.
     */
    public static char convertChar(Object value) {
        return ((Character) value).charValue();
    }

    /**
     * Tries Integer, Character, Short, then Byte, each as an exact class match, so the order
     * affects only how many lookups run, not the result.
     */
    public static int convertInt(Object value) {
        Class valueClass = value.getClass();
        Class integerClass = cachedInteger;
        if (integerClass == null) {
            try {
                integerClass = Class.forName("java.lang.Integer");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            cachedInteger = integerClass;
        }
        if (valueClass == integerClass) {
            return ((Integer) value).intValue();
        }
        Class characterClass = cachedCharacter;
        if (characterClass == null) {
            try {
                characterClass = Class.forName("java.lang.Character");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            cachedCharacter = characterClass;
        }
        if (valueClass == characterClass) {
            return ((Character) value).charValue();
        }
        Class shortClass = cachedShort;
        if (shortClass == null) {
            try {
                shortClass = Class.forName("java.lang.Short");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            cachedShort = shortClass;
        }
        if (valueClass == shortClass) {
            return ((Short) value).intValue();
        } else {
            // Fallback after every wider type has been ruled out; a Float or Long arriving here
            // throws ClassCastException.
            return ((Byte) value).intValue();
        }
    }

    /**
     * Same chain as convertInt with Long tested first; Integer -7 becomes -7L with its sign kept
     * by the widening.
     */
    public static long convertLong(Object value) {
        Class valueClass = value.getClass();
        Class longClass = cachedLong;
        if (longClass == null) {
            try {
                longClass = Class.forName("java.lang.Long");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            cachedLong = longClass;
        }
        if (valueClass == longClass) {
            return ((Long) value).longValue();
        }
        Class integerClass = cachedInteger;
        if (integerClass == null) {
            try {
                integerClass = Class.forName("java.lang.Integer");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            cachedInteger = integerClass;
        }
        if (valueClass == integerClass) {
            return ((Integer) value).longValue();
        }
        Class characterClass = cachedCharacter;
        if (characterClass == null) {
            try {
                characterClass = Class.forName("java.lang.Character");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            cachedCharacter = characterClass;
        }
        if (valueClass == characterClass) {
            return ((Character) value).charValue();
        }
        Class shortClass = cachedShort;
        if (shortClass == null) {
            try {
                shortClass = Class.forName("java.lang.Short");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            cachedShort = shortClass;
        }
        if (valueClass == shortClass) {
            return ((Short) value).longValue();
        } else {
            return ((Byte) value).longValue();
        }
    }

    /**
     * Adds Long to the chain; long to float widening can drop low digits, e.g. Long 16777217
     * becomes 1.6777216E7 because float holds only 24 significant bits.
     */
    public static float convertFloat(Object value) {
        Class valueClass = value.getClass();
        Class floatClass = cachedFloat;
        if (floatClass == null) {
            try {
                floatClass = Class.forName("java.lang.Float");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            cachedFloat = floatClass;
        }
        if (valueClass == floatClass) {
            return ((Float) value).floatValue();
        }
        Class longClass = cachedLong;
        if (longClass == null) {
            try {
                longClass = Class.forName("java.lang.Long");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            cachedLong = longClass;
        }
        if (valueClass == longClass) {
            return ((Long) value).floatValue();
        }
        Class integerClass = cachedInteger;
        if (integerClass == null) {
            try {
                integerClass = Class.forName("java.lang.Integer");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            cachedInteger = integerClass;
        }
        if (valueClass == integerClass) {
            return ((Integer) value).floatValue();
        }
        Class characterClass = cachedCharacter;
        if (characterClass == null) {
            try {
                characterClass = Class.forName("java.lang.Character");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            cachedCharacter = characterClass;
        }
        if (valueClass == characterClass) {
            // The char code is widened straight to float, so Character 'A' gives 65.0.
            return ((Character) value).charValue();
        }

        Class shortClass = cachedShort;
        if (shortClass == null) {
            try {
                shortClass = Class.forName("java.lang.Short");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            cachedShort = shortClass;
        }
        if (valueClass == shortClass) {
            return ((Short) value).floatValue();
        } else {
            return ((Byte) value).floatValue();
        }
    }

    /**
     * Full chain is Double, Float, Long, Integer, Character, Short, Byte; Float 0.1f yields
     * 0.10000000149011612, the float's exact binary value, not 0.1.
     */
    public static double convertDouble(Object value) {
        Class valueClass = value.getClass();
        Class doubleClass = cachedDouble;
        if (doubleClass == null) {
            try {
                doubleClass = Class.forName("java.lang.Double");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            cachedDouble = doubleClass;
        }
        if (valueClass == doubleClass) {
            return ((Double) value).doubleValue();
        }
        Class floatClass = cachedFloat;
        if (floatClass == null) {
            try {
                floatClass = Class.forName("java.lang.Float");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            cachedFloat = floatClass;
        }
        if (valueClass == floatClass) {
            return ((Float) value).doubleValue();
        }
        Class longClass = cachedLong;
        if (longClass == null) {
            try {
                longClass = Class.forName("java.lang.Long");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            cachedLong = longClass;
        }
        if (valueClass == longClass) {
            return ((Long) value).doubleValue();
        }
        Class integerClass = cachedInteger;
        if (integerClass == null) {
            try {
                integerClass = Class.forName("java.lang.Integer");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            cachedInteger = integerClass;
        }
        if (valueClass == integerClass) {
            return ((Integer) value).doubleValue();
        }
        Class characterClass = cachedCharacter;
        if (characterClass == null) {
            try {
                characterClass = Class.forName("java.lang.Character");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            cachedCharacter = characterClass;
        }
        if (valueClass == characterClass) {
            return ((Character) value).charValue();
        }
        Class shortClass = cachedShort;
        if (shortClass == null) {
            try {
                shortClass = Class.forName("java.lang.Short");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            cachedShort = shortClass;
        }
        if (valueClass == shortClass) {
            return ((Short) value).doubleValue();
        } else {
            return ((Byte) value).doubleValue();
        }
    }
}
