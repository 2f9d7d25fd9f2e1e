package com.draritra.core_automation_common.pipeline.transformer;

import com.draritra.automation_common.integration.exceptions.AAutomationException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * Special case transformation for processes whose ppid equals their pid.
 *
 */
public class PpidSpecialCaseTransformer extends AJSONWalker {

    private static final String PID = "pid";
    private static final String PPID = "ppid";
    /**
     * The prefix is added as text, so for example pid "42" with ppid "42" becomes ppid
     * "100000000042".
     */
    private static final String PPID_PREFIX = "1000000000";

    // Prefixes the ppid so a process is no longer recorded as its own parent
    @Override
    protected void mapShallowObject(JSONObject object) throws JSONException, AAutomationException {
        // Both fields are read as strings, so numbers must convert to equal strings before they
        // count as the same.
        if(object.has(PID) && object.has(PPID)) {
            String pid = object.getString(PID);
            String ppid = object.getString(PPID);

            if (pid.equals(ppid)) {
                object.put(PPID, PPID_PREFIX + ppid);
            }
        }
    }
}
