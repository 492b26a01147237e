package fr.alvitec.jmmf.adapter;

import java.util.Set;

/**
 * Holds named field values per adaptee, with a per-field default for adaptees that have no value
 * of their own.
 */
public interface FieldModel {
    public Object getValue(Object adaptee, String fieldName);

    public void setValue(
            Object adaptee,
            String fieldName,
            Object value);

    public Object getDefaultValue(String fieldName);

    public void setDefaultValue(String fieldName, Object newDefault);

    /**
     * Returns a Set which contains the list of objects than have been adapted
     * for the field 'fieldName'. This Set may contains objects which have
     * not been modified by this model. It is just the list of object which
     * had been sent to this fieldName. The retuned Set should not be modified.
     */
    public Set adaptees(String fieldName);
}
