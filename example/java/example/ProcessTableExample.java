/*
 * Treats a file's text as a command's raw output and turns its process rows into JSON. FileCommand
 * supplies the text. A regex filter and a column filter trim the rows, and ProcessParser splits
 * each row into pid, ppid and command. Transformers built from the XML file are attached last.
 * main wires all of these onto one ACommand before calling execute, and it fills the transformer
 * list before handing it to setTransformers.
 */
package example;

import com.draritra.automation_common.integration.exceptions.AAutomationException;
import com.draritra.automation_common.integration.exceptions.AutomationIOException;
import com.draritra.automation_common.integration.exceptions.CommandParserException;
import com.draritra.core_automation_common.pipeline.ACommand;
import com.draritra.core_automation_common.pipeline.AParser;
import com.draritra.core_automation_common.pipeline.ECCQueueDeserializer;
import com.draritra.core_automation_common.pipeline.IFilter;
import com.draritra.core_automation_common.pipeline.IParser;
import com.draritra.core_automation_common.pipeline.ITransformer;
import com.draritra.core_automation_common.pipeline.PipelineConstants;
import com.draritra.core_automation_common.pipeline.filter.RegexFilter;
import com.draritra.core_automation_common.pipeline.filter.TableColumnFilter;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;

/**
 * Runs the process table in example/ps.txt through a command pipeline whose transformers are read
 * from example/pipeline.xml, and prints the resulting JSON.
 */
public class ProcessTableExample {

    /**
     * The command: its raw output is the text of a file.
     */
    static class FileCommand extends ACommand {
        /**
         * Read afresh on every executeRawCommand call; nothing is cached between calls.
         */
        private final Path fPath;

        FileCommand(Path path) {
            fPath = path;
        }

        @Override
        public String executeRawCommand() throws AAutomationException {
            try {
                // Files.readString decodes as UTF-8, and bytes that are not valid UTF-8 raise an
                // IOException, which is wrapped below.
                return Files.readString(fPath);
            } catch (IOException e) {
                // Wrapping keeps the IOException as the cause while meeting the
                // AAutomationException contract of executeRawCommand.
                throw new AutomationIOException(e);
            }
        }
    }

    /**
     * The parser, the part the agent supplies: "pid ppid command" rows into {"processes": [...]}.
     */
    static class ProcessParser extends AParser {
        @Override
        public JSONObject parse(String input) throws AAutomationException {
            JSONArray processes = new JSONArray();
            try {
                // Each row must contain at least two spaces, otherwise indexing fields throws
                // ArrayIndexOutOfBoundsException, which the JSONException catch does not cover.
                // String.split drops trailing empty strings, so a final newline adds no row.
                for (String row : input.split("\n")) {
                    // The limit of 3 keeps spaces inside the command, e.g. "42 1 java -jar
                    // app.jar" gives "42", "1" and "java -jar app.jar". All three values are
                    // stored as strings, not numbers.
                    String[] fields = row.split(" ", 3);
                    processes.put(new JSONObject().put("pid", fields[0]).put("ppid", fields[1]).put("command", fields[2]));
                }
                return new JSONObject().put("processes", processes);
            } catch (JSONException e) {
                // Only the message is carried over; the JSONException itself is not attached as
                // the cause.
                throw new CommandParserException(e.getMessage());
            }
        }
    }

    public static void main(String[] args) throws Exception {
        // Relative paths resolve against the working directory, so the example must run from the
        // directory that holds example/.
        Document pipeline = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File("example/pipeline.xml"));
        List<ITransformer> transformers = new ArrayList<ITransformer>();
        // The list is filled in place from the root element's child nodes, using the "transformer"
        // and "class" names with ITransformer as the required type, so it must exist before this
        // call.
        new ECCQueueDeserializer(PipelineConstants.AUTOMATION_PIPELINE_PACKAGE)
                .deserialize(pipeline.getDocumentElement().getChildNodes(), transformers, "transformer", "class", ITransformer.class);

        ACommand command = new FileCommand(Path.of("example/ps.txt"));
        // drop the header row, then keep PID, PPID and COMMAND
        command.setFilters(List.<IFilter>of(new RegexFilter("PID", true), new TableColumnFilter(new int[] { 0, 1, 3 })));
        command.setParsers(List.<IParser>of(new ProcessParser()));
        command.setTransformers(transformers);
        System.out.println(command.execute());
    }
}
