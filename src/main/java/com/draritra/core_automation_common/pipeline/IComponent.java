package com.draritra.core_automation_common.pipeline;

import com.draritra.automation_common.integration.exceptions.InvalidComponentParameterException;

import java.util.Map;

/**
 * A pipeline element configured from string key/value pairs.
 */
public interface IComponent {
	/**
     * Configurable initialization method. The framework will invoke this method and set all of the parameters that were passed into the initialization XML.
     * 
     * @param parameters Key=>value mapping of the component parameters
     */
    void setParameters(Map<String, String> parameters) throws InvalidComponentParameterException;

    /**
     * Returns the parameters previously set by setParameters().
     */
    Map<String, String> getParameters();
}
