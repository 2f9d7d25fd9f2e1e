package com.draritra.core_automation_common.pipeline;

import com.glide.util.Log;
import com.draritra.automation_common.integration.exceptions.AAutomationException;
import com.draritra.automation_common.integration.exceptions.CommandParserException;
import com.draritra.automation_common.integration.exceptions.InvalidCommandException;
import com.draritra.automation_common.mid.toolkit.api.OSType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Base for a pipeline command: runs the raw command once, then the remaining filters, at most one
 * parser, and transformers on the parsed JSON.
 */
public abstract class ACommand extends AComponent implements ICommand {
    private List<IFilter> fFilters = new ArrayList<IFilter>();
    private List<ITransformer> fTransformers = new ArrayList<ITransformer>();
    private List<IParser> fParsers = new ArrayList<IParser>();
    private List<IFilter> fOptimizedFilters = new ArrayList<IFilter>();
    private OSType fOsType;
    private List<String> fDebugOutput = new ArrayList<String>();

    @Override
    public void setFilters(List<IFilter> filters) {
        // The filter list is copied because execute() removes the filters the command optimizes;
        // the caller's list is left untouched.
        fFilters = new ArrayList<IFilter>(filters);
    }

    @Override
    public void setTransformers(List<ITransformer> mappers) {
        // Stored without copying, so later changes to the caller's list affect this command.
        fTransformers = mappers;
    }

    @Override
    public void setParsers(List<IParser> parsers) {
        fParsers = parsers;
    }

    @Override
    public String getCommandName() {
        // Null unless a "name" attribute was supplied through setParameters().
        return fParameters.get(PipelineConstants.PARM_NAME);
    }

    @Override
    public List<IFilter> getFilters() {
        return fFilters;
    }

    @Override
    public List<ITransformer> getTransformers() {
        return fTransformers;
    }

    @Override
    public List<IParser> getParsers() {
        return fParsers;
    }

    @Override
    public List<String> getDebugOutput() {
        return fDebugOutput;
    }

    public OSType getOsType() {
        return fOsType;
    }

    protected void setOsType(OSType osType) {
        this.fOsType = osType;
    }

    /**
     * Filters handed over by optimizeFilter(); executeRawCommand() is expected to apply them
     * itself.
     */
    protected List<IFilter> getOptimizedFilters() {
        return fOptimizedFilters;
    }

    /**
     * Filter types this command can handle itself while executing the raw command. None by default.
     */
    protected List<Class<? extends IFilter>> getOptimizableFilterTypes() {
        return null;
    }

    /**
     * ICommand interface. Main method that handles the pipeline processing. It will execute the command, then process sequentially each filter, parser and transformer
     * @throws AAutomationException
     * @return The output of the command (assuming all parser and transformers were successful).  If 
     *                     no parsers are defined, then the output of the last filter is returned as is.
     */
    @Override
    public final String execute() throws AAutomationException {
        // The loop below removes entries from fFilters, so a second execute() sees only the
        // filters that were not optimized the first time.
        Iterator<IFilter> iterator = fFilters.iterator();

        // hand leading filters over to the command itself; stop at the first one it cannot optimize
        while (iterator.hasNext()) {
            IFilter filter = iterator.next();
            // Only a leading run of filters is optimized; order matters, so a filter after a
            // non-optimizable one must still run after it.
            if (!optimizeFilter(filter))
                break;
            iterator.remove();
        }

        // execute the command
        debug("Executing raw command.");
        // Called once per execute(), after optimization, so the raw command can see
        // getOptimizedFilters().
        String rawResult = executeRawCommand();

        // apply the remaining filters in order
        for (IFilter filter : fFilters) {
            // filter the aggregate result
            rawResult = filter.filter(rawResult);
        }

        // only a single parser is supported
        int numParsers = fParsers.size();
        // More than one parser is rejected only after the raw command has already run.
        if (numParsers > 1) {
            throw new InvalidCommandException("Only one parser is supported.");
        } else if (numParsers == 0) {
            // no parsers defined, then simply return the last filter's output
            if (fTransformers.size() > 0) {
                // Transformers need a JSONObject from a parser, so transformers without a parser
                // are a configuration error.
                throw new InvalidCommandException("Transformers are invalid when no parsers are defined.");
            }
            debug("No parsing is required.  Returning raw result in JSON format.");
            return rawResult;
        }
        // continue working with raw value
        debug("Continue with parsing...");
        JSONObject jsonObj = fParsers.get(0).parse(rawResult);
        // A null parse result is treated as a failure, so transformers never receive null.
        if (jsonObj == null) {
            throw new CommandParserException("Unexpected result from parser.");
        }

        // transformers work on a JSONObject, never on a JSONArray; they are executed sequentially
        for (ITransformer mapper : fTransformers) {
            jsonObj = mapper.map(jsonObj);
        }

        debug("Returning output in JSON format.");
        return jsonObj.toString();
    }

    @Override
    protected void debug(String msg) {
        // Unlike the base version, messages are also kept for getDebugOutput() and logged at debug
        // level rather than info.
        if (!fDebug)
            return;
        fDebugOutput.add(msg);
        Log.debug("PIPELINE DEBUG: " + msg);
    }

    /**
     * Returns true and records the filter if it is an instance of any type from
     * getOptimizableFilterTypes(); a null list means nothing is optimized.
     */
    public boolean optimizeFilter(IFilter filter) throws AAutomationException {
        List<Class<? extends IFilter>> filterTypes = getOptimizableFilterTypes();
        if (filterTypes == null) {
            return false;
        }
        for (Class<? extends IFilter> filterType : filterTypes) {
            if (filterType.isInstance(filter)) {
                fOptimizedFilters.add(filter);
                return true;
            }
        }
        return false;
    }

    /**
     * Abstract method that implementor must define. This method will only be called once for the entire pipeline. It does not need to consider filters, parsers or transformers. The goal
     * is for this method to contain the raw commands output from the underlying command.
     * 
     * @return raw output of the entire command.
     * @throws AAutomationException
     */
    public abstract String executeRawCommand() throws AAutomationException;
}
