/*
 * Stores values for named fields on objects, outside the objects themselves. Each field name maps
 * to an Entry that holds a default value and a map from target object to value. Reads fall back to
 * the field's default, and setting either a value or a default creates the Entry on first use.
 */
package fr.alvitec.jmmf.adapter;

import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

public class DefaultFieldModel
        implements FieldModel {
    public Object getValue(Object target, String fieldName) {
        Entry entry = (Entry) fields.get(fieldName);
        if (entry == null)
            return null;
        Object value = entry.hash.get(target);
        // A stored null counts as unset and yields the default: after setValue(t, "x", null) with
        // default 5, getValue returns 5.
        if (value != null)
            return value;
        return entry.defaultValue;
    }

    public void setValue(
            Object target,
            String fieldName,
            Object value) {
        Entry entry = (Entry) fields.get(fieldName);
        if (entry == null) {
            entry = new Entry();
            fields.put(fieldName, entry);
        }
        // Targets are keyed by equals and hashCode, and storing null still lists the target among
        // the adaptees.
        entry.hash.put(target, value);
    }

    public Object getDefaultValue(String fieldName) {
        Object entryObject = fields.get(fieldName);
        if (entryObject == null)
            return null;
        return ((Entry) entryObject).defaultValue;
    }

    public void setDefaultValue(String fieldName, Object defaultValue) {
        Object entryObject = fields.get(fieldName);
        if (entryObject == null)
            fields.put(fieldName, new Entry(defaultValue));
        else
            ((Entry) entryObject).defaultValue = defaultValue;
    }

    public Set adaptees(String fieldName) {
        Object entryObject = fields.get(fieldName);
        if (entryObject == null)
            return Collections.EMPTY_SET;
        // This is a live view of the entry's map, so later setValue calls on this field show up in
        // it.
        return ((Entry) entryObject).hash.keySet();
    }

    static class Entry {
        Object defaultValue;
        public Entry() {
        }
        public Entry(Object defaultValue) {
            this.defaultValue = defaultValue;
        }
        HashMap hash = new HashMap();
    }
    private HashMap fields = new HashMap();
}
