package com.draritra.core_automation_common.pipeline;

import com.draritra.automation_common.integration.exceptions.AAutomationException;

import org.json.JSONObject;

/**
 * Converts the filtered text into JSON; ACommand allows at most one parser.
 */
public interface IParser extends IComponent {
    /**
     * Notice ITransformer assumes the parse is of a specific type: JSON
     */
    public JSONObject parse(String input) throws AAutomationException;
}
