/*
 * Checks that a process whose ppid equals its pid gets the ppid rewritten with 1000000000 in
 * front, at any depth.
 */
package com.draritra.core_automation_common.pipeline.transformer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

class PpidSpecialCaseTransformerTest {

    private static String map(String json) throws Exception {
        return new PpidSpecialCaseTransformer().map(new JSONObject(json)).toString();
    }

    @Test
    void prefixesThePpidOfSelfParentedProcesses() throws Exception {
        // Pid 42 equals ppid 42, so the ppid becomes 100000000042.
        assertEquals(new JSONObject("{\"pid\":\"42\",\"ppid\":\"100000000042\"}").toString(), map("{\"pid\":\"42\",\"ppid\":\"42\"}"));
    }

    @Test
    void walksNestedArraysAndLeavesOtherProcessesAlone() throws Exception {
        String input = "{\"procs\":[{\"pid\":\"7\",\"ppid\":\"7\"},{\"pid\":\"8\",\"ppid\":\"1\"}]}";
        // Only the first entry is self-parented; pid 8 with ppid 1 is unchanged.
        String expected = "{\"procs\":[{\"pid\":\"7\",\"ppid\":\"10000000007\"},{\"pid\":\"8\",\"ppid\":\"1\"}]}";
        assertEquals(new JSONObject(expected).toString(), map(input));
    }

    @Test
    void numbersCompareAsText() throws Exception {
        // The numeric pid 42 matches the text ppid "42", and the pid keeps its number type.
        assertEquals(new JSONObject("{\"pid\":42,\"ppid\":\"100000000042\"}").toString(), map("{\"pid\":42,\"ppid\":\"42\"}"));
    }
}
