package com.draritra.core_automation_common.pipeline;

import com.draritra.automation_common.integration.exceptions.AAutomationException;

import java.util.List;

/**
 * A command that produces raw output and runs it through filters, a parser and transformers.
 */
public interface ICommand extends IComponent {
    /**
     * Main method that handles the pipeline processing. It will execute the command, then process sequentially each filter, parser and
     * transformer
     * 
     * @throws AAutomationException
     * @return The output of the command (assuming all parser and transformers were successful).  If 
     *                     no parsers are defined, then the output of the last filter is returned as is.
     */
    String execute() throws AAutomationException;

    /**
     * Defines the parser(s). They are executed in order that they are defined.
     */
    void setParsers(List<IParser> parsers);

    /**
     * Defines the transformer(s). They are executed in order that they are defined.
     */
    void setTransformers(List<ITransformer> transformers);

    /**
     * Defines the filter(s). They are executed in order that they are defined.
     */
    void setFilters(List<IFilter> filters);

    /**
     * Returns the name of the command.
     */
    String getCommandName();

    /**
     * Allows you to add parsers AFTER command construction.
     */
    List<IParser> getParsers();

    /**
     * Allows you to add transformers AFTER command construction.
     */
    List<ITransformer> getTransformers();

    /**
     * Allows you to add filters AFTER command construction.
     */
    List<IFilter> getFilters();

    /**
     * Gathers all debugging output (gathered during the execute()) and sends it back to the caller as a list, one entry per debug message.
     */
    List<String> getDebugOutput();
}
