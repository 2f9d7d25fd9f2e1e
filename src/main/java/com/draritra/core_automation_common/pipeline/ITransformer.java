/*
 * Step mapping one JSONObject to another; ACommand.execute applies transformers in list order
 * after parsing.
 */
package com.draritra.core_automation_common.pipeline;

import com.draritra.automation_common.integration.exceptions.AAutomationException;

import org.json.JSONObject;

public interface ITransformer extends IComponent {

    public JSONObject map(JSONObject input) throws AAutomationException;
}
