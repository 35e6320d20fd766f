// Stand-in for Firebase Realtime Database's snapshot of the data at one path (see FirebaseDatabase).
package com.google.firebase.database;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** The children in the document's order. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                children.add(new DataSnapshot(object.opt(keys.next())));
            }
        }
        return children;
    }

    /** Makes the class with its no-argument constructor and fills its fields by name. */
    public <T> T getValue(Class<T> valueType) {
        if (value == null) {
            return null;
        }
        try {
            T result = valueType.getDeclaredConstructor().newInstance();
            JSONObject record = (JSONObject) value;
            for (Field field : valueType.getDeclaredFields()) {
                if (record.has(field.getName())) {
                    field.setAccessible(true);
                    field.set(result, record.get(field.getName()));
                }
            }
            return result;
        } catch (Exception e) {
            throw new IllegalStateException("cannot convert to " + valueType.getName(), e);
        }
    }
}
