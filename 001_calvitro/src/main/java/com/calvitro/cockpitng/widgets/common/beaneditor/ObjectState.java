package com.calvitro.cockpitng.widgets.common.beaneditor;

import com.calvitro.cockpitng.type.ObjectValueService;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.ObjectUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The class that represents and tracks the state of an object
 *
 * @param <T>
 *           the type of the state of the object
 */
public class ObjectState<T> {
    private static final Logger LOG = LoggerFactory.getLogger(ObjectState.class);
    /**
     * Only fields registered through registerOriginal are tracked; changes to any other field are
     * ignored.
     */
    private final Map<String, Object> changesValues = new HashMap<String, Object>();
    private final T object;
    private final ObjectValueService objectValueService;
    private final Map<String, Object> originalValues = new HashMap<String, Object>();
    private final Map<String, String> validationIssues = new HashMap<String, String>();

    public ObjectState(final T object, final ObjectValueService objectValueService) {
        this.object = object;
        this.objectValueService = objectValueService;
    }

    /**
     * Resets the state of tracked object, so that no changes are valid
     */
    public void clearChanges() {
        changesValues.clear();
    }

    /**
     * Returns the map with changed attributes of the object between the current values from registered original values.
     *
     * @return map with changed attributes of the object between the current values from registered original values
     * @see #registerOriginal(String)
     * @see #registerChange(String)
     *
     */
    public Map<String, Object> getChangesValues() {
        return changesValues;
    }

    public T getObject() {
        return object;
    }

    /**
     * Returns the map with values of the tracked object from the moment when they were registered as original. The map can contain
     * both changed and unchanged values
     *
     * @return map with values of the tracked object from the moment when they were registered as original
     */
    public Map<String, Object> getOriginalValues() {
        return originalValues;
    }

    /**
     * Returns the map with all validation issues registered for fields of a tracked object. The keys in that map are fields names and
     * values are validation messages for this field
     *
     * @return map with all validation issues registered for fields of a tracked object
     */
    public Map<String, String> getValidationIssues() {
        return validationIssues;
    }

    /**
     * Determine whether there is at least one change of values from registered original values of an object
     *
     * @return true if some field of an object changed
     */
    public boolean isChanged() {
        return MapUtils.isNotEmpty(changesValues);
    }

    /**
     * Registers a change of a field of an object
     *
     * @param field
     */
    public void registerChange(final String field) {
        final String affectedField = getNearestRegisteredField(field);
        if(affectedField != null) {
            final Object value = objectValueService.getValue(affectedField, object);
            // A value set back to its original drops the entry, so isChanged becomes false again.
            if(ObjectUtils.equals(originalValues.get(affectedField), value)) {
                changesValues.remove(affectedField);
            }
            else {
                changesValues.put(affectedField, value);
            }
        }
    }

    private String getNearestRegisteredField(final String field) {
        for(final Map.Entry<String, Object> entry : originalValues.entrySet()) {
            // Returns the first registered key that is a prefix of the field. The match is plain
            // string matching, so "name" also matches "nameSuffix", and when several keys match
            // the HashMap order decides which one wins. An unregistered field yields null and its
            // change is ignored.
            if(field.startsWith(entry.getKey())) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * Registers a field value of an object from the moment of call of this method as the original value for further comparison with
     * the changed values
     *
     * @param property
     *
     * @return the value that was saved as original
     */
    public Object registerOriginal(final String property) {
        final Object value = getOriginalValue(property);
        originalValues.put(property, value);
        return value;
    }

    private Object getOriginalValue(final String property) {
        final Object value = objectValueService.getValue(property, object);
        // Cloneable collections and maps are copied so later in-place edits do not alter the
        // stored original. If cloning fails the same instance is kept, and in-place edits would
        // then compare as unchanged.
        if((value instanceof Collection || value instanceof Map) && value instanceof Cloneable) {
            // copy the collection or map through its public clone method, called reflectively
            try {
                return value.getClass().getMethod("clone").invoke(value);
            }catch(IllegalAccessException | IllegalArgumentException | InvocationTargetException | NoSuchMethodException
                    | SecurityException e) {
                LOG.warn(e.getMessage(), e);
                return value;
            }
        }
        else {
            return value;
        }
    }

    /**
     * Reverts all the changes since stored values that had been copied from the object. After recall of this method all tracked fields
     * of an object will be equal from the original values from the moment of their registration
     */
    public void revertChanges() {
        // Only changed properties are written back; each is then registered again, so the object and the
        // stored original do not share one collection or map.
        for(final String property : changesValues.keySet()) {
            objectValueService.setValue(property, object, originalValues.get(property));
            registerOriginal(property);
        }
        clearChanges();
    }

    /**
     * Returns whether the original values of an object contain property with a particular name
     *
     * @param property
     *           the name of the property to check
     * @return true if original values map contains property with passed name
     */
    public boolean containsValue(final String property) {
        return originalValues.containsKey(property);
    }
}
