/*
 * Checks three things: key renaming reaches nested objects and objects inside arrays, the keys_map
 * parameter written by one instance configures another, and malformed mappings are refused.
 */
package com.draritra.core_automation_common.pipeline.transformer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.draritra.automation_common.integration.exceptions.InvalidComponentParameterException;

import java.util.Map;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

class KeyMapperTest {

    /**
     * The a keys sit at the top, in a nested object and in an object inside an array; the bare 5
     * in the array must pass through untouched.
     */
    private static final String INPUT = "{\"a\":1,\"o\":{\"a\":2,\"arr\":[{\"a\":3},5]}}";
    private static final String MAPPED = "{\"b\":1,\"o\":{\"arr\":[{\"b\":3},5],\"b\":2}}";

    @Test
    void renamesKeysAtEveryDepth() throws Exception {
        KeyMapper mapper = new KeyMapper();
        // The source key is padded with spaces and still matches a, so it is trimmed.
        mapper.addKeyMapping(" a ", "b");
        // Both sides are rendered by JSONObject, so the key order written in MAPPED does not
        // matter.
        assertEquals(new JSONObject(MAPPED).toString(), mapper.map(new JSONObject(INPUT)).toString());
    }

    @Test
    void keysMapParameterIsReadBackByANewInstance() throws Exception {
        KeyMapper original = new KeyMapper();
        original.addKeyMapping("a", "b");
        original.addKeyMapping("x", "y");

        KeyMapper copy = new KeyMapper();
        copy.setParameters(original.getParameters());
        assertEquals(new JSONObject(MAPPED).toString(), copy.map(new JSONObject(INPUT)).toString());
    }

    @Test
    void malformedMappingsAreRejected() throws Exception {
        for (String keysMap : new String[] { "a", "=b", "a=b,,c=d" }) {
            KeyMapper mapper = new KeyMapper();
            // setParameters must accept the bad text; the error is expected only once map runs.
            mapper.setParameters(Map.of("keys_map", keysMap));
            assertThrows(InvalidComponentParameterException.class, () -> mapper.map(new JSONObject(INPUT)), keysMap);
        }
        // These are rejected at once: a blank target, an equals sign in the source and a comma in
        // the target.
        assertThrows(InvalidComponentParameterException.class, () -> new KeyMapper().addKeyMapping("a", " "));
        assertThrows(InvalidComponentParameterException.class, () -> new KeyMapper().addKeyMapping("a=b", "c"));
        assertThrows(InvalidComponentParameterException.class, () -> new KeyMapper().addKeyMapping("a", "b,c"));
    }
}
