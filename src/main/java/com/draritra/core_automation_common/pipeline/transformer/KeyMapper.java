/*
 * Renames keys throughout a JSON tree: AJSONWalker visits every nested object and calls
 * mapShallowObject, which applies each old-to-new mapping to that object's own keys. The mappings
 * live in two forms: the fKeysMap cache and a serialized string stored under "keys_map" in
 * fParameters, formatted like "a=b,c=d". getMap builds the cache from the string on first use.
 * addKeyMapping updates the cache and then rewrites the whole string, so both stay in step.
 */
package com.draritra.core_automation_common.pipeline.transformer;

import com.glide.util.StringUtil;
import com.draritra.automation_common.integration.exceptions.InvalidComponentParameterException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * JSON mapper which modifies key values. This mapper recursively traverses the json and renames keys
 * based on a map provided by the user.
 *
 */
public class KeyMapper extends AJSONWalker {

    private static final String PARAM_NAME = "keys_map";
    private static final String MAPPING_SEPARATOR = ",";
    /**
     * Old and new key are split at the first "=" only, so a new key may itself contain "=", but
     * neither side may contain ",".
     */
    private static final String KEY_SEPARATOR = "=";

    /**
     * Null until getMap first runs; after that it is the copy that serializeParameter writes out.
     */
    private Map<String, String> fKeysMap;

    /**
     * Adds a key mapping to the mapper
     * @param keyName the key name we want to modify
     * @param newKeyName the new name for the key
     * @throws InvalidComponentParameterException if the key names are not serializable or deserializable
     * due to the use of any of the special characters defined by this class.
     */
    public synchronized void addKeyMapping(String keyName, String newKeyName) throws InvalidComponentParameterException {
        // Both names are trimmed, so " id " is stored as "id".
        keyName = validateParameter("keyName", keyName);
        newKeyName = validateParameter("newKeyName", newKeyName);
        if (keyName.contains(KEY_SEPARATOR) || keyName.contains(MAPPING_SEPARATOR) || newKeyName.contains(MAPPING_SEPARATOR)) {
            throw new InvalidComponentParameterException("Key names may not contain \"" + MAPPING_SEPARATOR + "\", nor keyName \"" + KEY_SEPARATOR + "\"");
        }
        Map<String, String> currMap = getMap();
        // A repeated keyName replaces its earlier target.
        currMap.put(keyName, newKeyName);
        serializeParameter();
    }

    private String validateParameter(String name, String value) throws InvalidComponentParameterException {
        if (value == null) {
            throw new InvalidComponentParameterException(name + " must be specified");
        }
        value = value.trim();
        if (value.isEmpty()) {
            throw new InvalidComponentParameterException(name + " must be specified");
        }

        return value;
    }


    @Override
    protected void mapShallowObject(JSONObject object) throws JSONException, InvalidComponentParameterException {
        Map<String, String> map = getMap();

        for (Map.Entry<String, String> entry : map.entrySet()) {
            String oldKey = entry.getKey();
            String newKey = entry.getValue();

            // Mappings to the same name are skipped, because put followed by remove would delete
            // the key. If newKey already exists in the object, its value is overwritten. With
            // chains such as a=b and b=c, the result depends on HashMap iteration order.
            if (object.has(oldKey) && !oldKey.equals(newKey)) {
                object.put(newKey, object.get(oldKey));
                object.remove(oldKey);
            }
        }
    }


    private synchronized Map<String, String> getMap() throws InvalidComponentParameterException {
        if (fKeysMap == null) {
            deserializeParameter();
        }
        return fKeysMap;
    }

    private void serializeParameter() {
        List<String> keys = new ArrayList<>();
        for (Map.Entry<String, String> entry : fKeysMap.entrySet()) {
            keys.add(entry.getKey() + KEY_SEPARATOR + entry.getValue());
        }
        fParameters.put(PARAM_NAME, StringUtil.join(keys, MAPPING_SEPARATOR));

    }

    /**
     * A missing parameter yields an empty map, but an empty string splits into one empty token and
     * fails the length check.
     */
    private void deserializeParameter() throws InvalidComponentParameterException {
        fKeysMap = new HashMap<>();
        String mapString = fParameters.getParameter(PARAM_NAME);
        if (mapString != null) {
            String[] tokens = mapString.split(MAPPING_SEPARATOR);
            for (String token : tokens) {
                // Limit 2 keeps any later "=" in the value, so "a=b=c" maps "a" to "b=c".
                String[] keys = token.split(KEY_SEPARATOR, 2);
                if (keys.length != 2) {
                    throw new InvalidComponentParameterException("Cannot parse Key-Mapper string: " + token);
                }
                String oldKey = keys[0].trim();
                String newKey = keys[1].trim();
                if (StringUtil.nil(oldKey) || StringUtil.nil(newKey)) {
                    throw new InvalidComponentParameterException("Cannot parse Key-Mapper string: " + token);
                }
                fKeysMap.put(oldKey, newKey);
            }
        }
    }
}
