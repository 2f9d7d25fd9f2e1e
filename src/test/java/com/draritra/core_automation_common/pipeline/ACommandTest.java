/*
 * Checks the ACommand pipeline. Raw output from executeRawCommand passes through the filters in
 * list order, then at most one parser turns the text into JSON, and then the transformers run in
 * order on that JSON. Leading filters of a type the command lists as optimizable are handed to the
 * command instead of being run. Bad pipeline shapes and a null parse raise the integration
 * exceptions.
 */
package com.draritra.core_automation_common.pipeline;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.draritra.automation_common.integration.exceptions.CommandParserException;
import com.draritra.automation_common.integration.exceptions.InvalidCommandException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

class ACommandTest {

    /** A command whose raw output is fixed text; it can handle Marker filters itself. */
    static class TextCommand extends ACommand {
        @Override
        protected List<Class<? extends IFilter>> getOptimizableFilterTypes() {
            // Marks Marker as a type this command can apply itself, so leading Marker filters end
            // up in getOptimizedFilters.
            return List.of(Marker.class);
        }

        @Override
        public String executeRawCommand() {
            return "out";
        }
    }

    static class Append extends AFilter {
        private final String fSuffix;

        Append(String suffix) {
            fSuffix = suffix;
        }

        @Override
        public String filter(String input) {
            return input + fSuffix;
        }
    }

    /**
     * Acts exactly like Append, so the test can tell optimized filters apart by type alone.
     */
    static class Marker extends Append {
        Marker(String suffix) {
            super(suffix);
        }
    }

    static class Clear extends AFilter {
        @Override
        public String filter(String input) {
            return "";
        }
    }

    static class TextParser extends AParser {
        @Override
        public JSONObject parse(String input) {
            // Empty input gives null, which the pipeline reports as a parse failure.
            return input.isEmpty() ? null : new JSONObject(Map.of("text", input));
        }
    }

    /** Upper-cases "text", then appends the given suffix to it. */
    static class UpperAppend extends ATransformer {
        private final String fSuffix;

        UpperAppend(String suffix) {
            fSuffix = suffix;
        }

        @Override
        public JSONObject map(JSONObject input) {
            return new JSONObject(Map.of("text", input.optString("text").toUpperCase() + fSuffix));
        }
    }

    private static ACommand command(List<IFilter> filters, List<IParser> parsers, List<ITransformer> transformers) {
        ACommand command = new TextCommand();
        command.setFilters(filters);
        command.setParsers(parsers);
        command.setTransformers(transformers);
        return command;
    }

    @Test
    void runsFiltersInOrderThenParserThenTransformers() throws Exception {
        ACommand command = command(List.of(new Append("1"), new Append("2")), List.of(new TextParser()),
                List.of(new UpperAppend("a"), new UpperAppend("b")));
        // Trace: "out" to "out1" to "out12", parsed to {"text":"out12"}, then "OUT12a", then
        // upper-cased again and suffixed to "OUT12Ab".
        assertEquals("{\"text\":\"OUT12Ab\"}", command.execute());
    }

    @Test
    void withoutParserReturnsFilteredText() throws Exception {
        // Without a parser the result is the filtered text, not JSON.
        assertEquals("out12", command(List.of(new Append("1"), new Append("2")), List.of(), List.of()).execute());
    }

    @Test
    void leadingOptimizableFiltersGoToTheCommand() throws Exception {
        Marker a = new Marker("a");
        Marker b = new Marker("b");
        List<IFilter> filters = new ArrayList<IFilter>(List.of(a, b, new Append("c"), new Marker("d")));
        ACommand command = command(filters, List.of(), List.of());

        // a and b lead the list, so the command takes them and they are not run; "c" and the
        // trailing Marker "d" run as usual: "out" + "c" + "d".
        assertEquals("outcd", command.execute());
        assertEquals(List.of(a, b), command.getOptimizedFilters());
        // The caller's list is left unchanged, still with four entries.
        assertEquals(4, filters.size());
    }

    @Test
    void rejectsInvalidPipelines() {
        // Two parsers are rejected.
        assertThrows(InvalidCommandException.class,
                () -> command(List.of(), List.of(new TextParser(), new TextParser()), List.of()).execute());
        // A transformer without a parser is rejected.
        assertThrows(InvalidCommandException.class,
                () -> command(List.of(), List.of(), List.of(new UpperAppend(""))).execute());
        // the filter leaves nothing, so the parser returns null
        ACommand nullParse = command(List.of(new Clear()), List.of(new TextParser()), List.of());
        assertThrows(CommandParserException.class, nullParse::execute);
    }

    @Test
    void debugOutputOnlyWhenDebugIsTrue() throws Exception {
        ACommand quiet = command(List.of(), List.of(), List.of());
        quiet.execute();
        assertTrue(quiet.getDebugOutput().isEmpty());

        ACommand debug = command(List.of(), List.of(), List.of());
        // Debug output is collected only when the debug parameter is "true".
        debug.setParameters(Map.of("debug", "true"));
        debug.execute();
        assertTrue(debug.getDebugOutput().contains("Executing raw command."));
    }
}
