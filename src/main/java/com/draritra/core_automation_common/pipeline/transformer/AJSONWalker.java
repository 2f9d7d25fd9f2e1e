package com.draritra.core_automation_common.pipeline.transformer;

import com.draritra.automation_common.integration.exceptions.AAutomationException;
import com.draritra.automation_common.integration.exceptions.CommandKeyMapperException;
import com.draritra.core_automation_common.pipeline.ATransformer;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 *  support a visitor pattern for a mapper over a json object
 *
 */
public abstract class AJSONWalker extends ATransformer {


    /**
     * Implements the visitor pattern which traverses the entire object and calls the child class
     * to perform a mapping on the each object it visits using the
     * {@link AJSONWalker#mapShallowObject(JSONObject object)} method.
     *
     * @param input the original (unmapped) JSON object
     * @return the mapping result
     * @throws AAutomationException if mapping fails
     */
    @Override
    public final JSONObject map(JSONObject input) throws AAutomationException {
        // The input is changed in place and returned, not copied. JSON errors are rethrown as
        // CommandKeyMapperException.
        try {
            mapObject(input);
            return input;
        } catch (JSONException e) {
            throw new CommandKeyMapperException(e.getMessage());
        }
    }

    /**
     * Maps a JSON object with its shallow elements (i.e. primitives) as defined by the specific
     * implementation of this interface. No action is performed for embedded arrays and object.
     * @param object the object to map.
     * @throws AAutomationException
     * @throws JSONException
     */
    protected abstract void mapShallowObject(JSONObject object) throws JSONException, AAutomationException;

    /**
     * Steps to every element of {@link JSONObject}, if the element is an {@link JSONArray}
     * or a {@link JSONObject}, it will get called recursively in a depth-first manner. Each object or array visited during the traversal the JSONObject parent passed as a parameter to
     * {@link AJSONWalker#mapShallowObject(JSONObject)} abstract method.
     *
     * @param obj the object to map.
     * @throws JSONException Any exception that occurs during the mapping process.
     */
    private void mapObject(JSONObject obj) throws JSONException, AAutomationException {
        // Children are mapped before their parent, so a subclass sees keys as they stand after the
        // nested objects were mapped. The traversal walks the object's own keys, so
        // mapShallowObject must not rename keys until the loop has finished, which is why it is
        // called afterwards.
        Iterator<String> iter = obj.keys();
        while (iter.hasNext()) {
            String key = iter.next();
            Object childObj = obj.get(key);
            mapChildObject(childObj);
        }
        mapShallowObject(obj);
    }


    private void mapChildObject(Object child) throws JSONException, AAutomationException {
        if (child instanceof JSONObject) {
            mapObject((JSONObject) child);
        } else if (child instanceof JSONArray) {
            mapArray((JSONArray) child);
        }
    }

    /**
     * Each array element is visited. Primitive elements get no mapping, because only objects reach
     * mapShallowObject.
     */
    private void mapArray(JSONArray array) throws JSONException, AAutomationException {
        int length = array.length();
        for (int idx = 0; idx < length; idx++) {
            mapChildObject(array.get(idx));
        }
    }


}
