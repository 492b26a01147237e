/*
 * Checks how DefaultFieldModel resolves a field for an adaptee: a value stored for that adaptee
 * wins, any other read falls back to the field's default, and a field with nothing stored reads
 * null.
 */
package fr.alvitec.jmmf.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

public class DefaultFieldModelTest {

    @Test
    public void valuePerAdapteeWithTheFieldsDefaultForOthers() {
        FieldModel model = new DefaultFieldModel();
        model.setDefaultValue("color", "black");
        model.setValue("a", "color", "red");
        // Storing null still registers c as an adaptee, as the last assertion checks, but reading
        // c falls back to the default.
        model.setValue("c", "color", null);
        assertEquals("red", model.getValue("a", "color"));
        assertEquals("black", model.getValue("b", "color"));
        assertEquals("black", model.getValue("c", "color"));
        assertEquals(new HashSet(Arrays.asList("a", "c")), model.adaptees("color"));
    }

    @Test
    public void defaultSetAfterValuesKeepsThem() {
        FieldModel model = new DefaultFieldModel();
        model.setValue("a", "size", Integer.valueOf(3));
        assertNull(model.getValue("b", "size"));
        // Setting the default afterwards leaves a's own value of 3 in place and only changes what
        // b reads.
        model.setDefaultValue("size", Integer.valueOf(1));
        assertEquals(Integer.valueOf(3), model.getValue("a", "size"));
        assertEquals(Integer.valueOf(1), model.getValue("b", "size"));
    }

    @Test
    public void unknownFieldReadsNullAndHasNoAdaptees() {
        FieldModel model = new DefaultFieldModel();
        assertNull(model.getValue("a", "none"));
        assertNull(model.getDefaultValue("none"));
        assertTrue(model.adaptees("none").isEmpty());
    }
}
