package com.draritra.core_automation_common.pipeline;

import com.glide.util.Log;
import com.draritra.automation_common.integration.exceptions.InvalidComponentParameterException;
import com.draritra.commons.ConfigParameters;

import java.util.Map;

/**
 * Common base for pipeline components; holds the string parameters and the debug flag.
 */
public abstract class AComponent implements IComponent {

    protected boolean fDebug;
    protected final ConfigParameters fParameters = new ConfigParameters();

    public AComponent() {
        // "type" is preset to the simple class name; a "type" attribute in setParameters()
        // overwrites it.
        fParameters.put(PipelineConstants.PARM_TYPE, getClass().getSimpleName());
    }

    /**
     * Configurable initialization method. The framework will invoke this method and set all of the parameters that were passed into the initialization XML. It also extracts the
     * debug parameter. Validation MUST be done in validateParameters().
     * 
     * @param parameters Key=>value mapping of the component parameters
     */
    @Override
    public final void setParameters(Map<String, String> parameters) throws InvalidComponentParameterException {
        if (parameters == null) {
            throw new InvalidComponentParameterException("Component parameters cannot be null.");
        }
        // Merges into the existing map, so repeated calls add to or overwrite earlier values and
        // never remove keys.
        fParameters.putAll(parameters);
        // Validation runs before the debug flag is read, so debug output is not yet enabled while
        // validating.
        validateParameters();
        if (parameters.containsKey(PipelineConstants.PIPELINE_DEBUG)) {
            // Only the exact string "true" enables debugging; any other value turns it off.
            setDebugging("true".equals(parameters.get(PipelineConstants.PIPELINE_DEBUG)));
        }
    }

    /**
     * Returns the parameters previously stored by setParameters().
     */
    @Override
    public ConfigParameters getParameters() {
        return fParameters;
    }

    /**
     * Turn debugging on for this component. Important to use this as the information can vary between component types
     */
    public void setDebugging(boolean isDebug) {
        fDebug = isDebug;
    }

    protected void debug(String msg) {
        if (!fDebug)
            return;
        Log.info("PIPELINE DEBUG: " + msg);
    }

    /**
     * Can throw an exception to validate the config parameters are valid in this implementation. At this point the parameters have been stored here
     * 
     * @throws InvalidComponentParameterException
     */
    protected void validateParameters() throws InvalidComponentParameterException {
    }
}
