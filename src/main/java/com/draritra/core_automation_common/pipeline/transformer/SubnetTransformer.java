/*
 * Transformer whose map throws InvalidOperationException on every call, so any pipeline step using
 * it fails instead of producing output.
 */
package com.draritra.core_automation_common.pipeline.transformer;

import com.draritra.automation_common.integration.exceptions.AAutomationException;
import com.draritra.automation_common.integration.exceptions.InvalidOperationException;
import com.draritra.core_automation_common.pipeline.ATransformer;

import org.json.JSONObject;

public class SubnetTransformer extends ATransformer {
    @Override
    public JSONObject map(JSONObject input) throws AAutomationException {
        throw new InvalidOperationException("Illegal operation: No implemention found for SubnetTransformer");
    }
}
