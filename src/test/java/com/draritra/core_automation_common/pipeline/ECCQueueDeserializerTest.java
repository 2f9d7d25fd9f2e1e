/*
 * Checks ECCQueueDeserializer, which walks XML child nodes and takes the elements with the given
 * tag. For each one it reads the class attribute, finds that class in its package list and builds
 * a component, optionally of a required interface, with the element's attributes as parameters. It
 * also records each component's child nodes in getNodeMap.
 */
package com.draritra.core_automation_common.pipeline;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.draritra.automation_common.integration.exceptions.InvalidComponentParameterException;
import com.draritra.core_automation_common.pipeline.streaming.FileSinkImpl;
import com.draritra.core_automation_common.pipeline.streaming.IStreamSink;
import com.draritra.core_automation_common.pipeline.streaming.StreamingConstants;
import com.draritra.core_automation_common.pipeline.transformer.KeyMapper;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

class ECCQueueDeserializerTest {

    private static NodeList nodes(String xml) throws Exception {
        // Wraps the fragment in a root element so several siblings parse as one document, then
        // returns the root's children.
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader("<p>" + xml + "</p>")))
                .getDocumentElement().getChildNodes();
    }

    @Test
    void buildsComponentsPreferringImplClasses() throws Exception {
        ECCQueueDeserializer deserializer = new ECCQueueDeserializer(StreamingConstants.AUTOMATION_STREAM_RELAY_PACKAGE);
        List<IStreamSink> sinks = new ArrayList<IStreamSink>();
        // "FileSink" resolves to FileSinkImpl, since an Impl class is preferred when one exists.
        deserializer.deserialize(nodes("<sink class='FileSink' path='/tmp/out' debug=''><child/></sink><other class='FileSink'/>"), sinks, "sink", "class",
                IStreamSink.class);

        // Only elements named "sink" are used; "other" is skipped even though its class is valid.
        assertEquals(1, sinks.size());
        FileSinkImpl sink = assertInstanceOf(FileSinkImpl.class, sinks.get(0));
        assertEquals("/tmp/out", sink.getFilePath());
        // The class attribute itself stays among the parameters.
        assertEquals("FileSink", sink.getParameters().get("class"));
        // The empty-valued debug attribute is left out of the parameters.
        assertFalse(sink.getParameters().containsKey("debug"));
        // The element's child nodes are kept per component.
        assertEquals("child", deserializer.getNodeMap().get(sink).item(0).getNodeName());
    }

    @Test
    void findsPlainClassesInThePackageList() throws Exception {
        List<ITransformer> transformers = new ArrayList<ITransformer>();
        new ECCQueueDeserializer(PipelineConstants.AUTOMATION_PIPELINE_PACKAGE)
                .deserialize(nodes("<t class='KeyMapper' keys_map='a=b'/>"), transformers, "t", "class", ITransformer.class);
        // keys_map "a=b" renames key a to b.
        assertEquals("{\"b\":1}", transformers.get(0).map(new JSONObject("{\"a\":1}")).toString());
    }

    @Test
    void invalidParametersAddNoComponent() throws Exception {
        List<IStreamSink> sinks = new ArrayList<IStreamSink>();
        ECCQueueDeserializer deserializer = new ECCQueueDeserializer(StreamingConstants.AUTOMATION_STREAM_RELAY_PACKAGE);
        assertThrows(InvalidComponentParameterException.class,
                () -> deserializer.deserialize(nodes("<sink class='FileSink' path=''/>"), sinks, "sink", "class", IStreamSink.class));
        // Nothing is added when validation fails.
        assertTrue(sinks.isEmpty());
    }

    @Test
    void reportsMissingUnknownAndMistypedClasses() throws Exception {
        ECCQueueDeserializer deserializer = new ECCQueueDeserializer(PipelineConstants.AUTOMATION_PIPELINE_PACKAGE);
        List<IComponent> components = new ArrayList<IComponent>();
        // An element without the class attribute (it has type instead) is rejected.
        assertThrows(InvalidComponentParameterException.class, () -> deserializer.deserialize(nodes("<f type='KeyMapper'/>"), components, "f", "class"));
        // A class name found in no package is rejected.
        assertThrows(InvalidComponentParameterException.class, () -> deserializer.deserialize(nodes("<f class='NoSuchFilter'/>"), components, "f", "class"));

        // Without a required type, any component is accepted.
        deserializer.deserialize(nodes("<f class='KeyMapper'/>"), components, "f", "class");
        assertInstanceOf(KeyMapper.class, components.get(0));
        InvalidComponentParameterException e = assertThrows(InvalidComponentParameterException.class,
                () -> deserializer.deserialize(nodes("<f class='KeyMapper'/>"), new ArrayList<IFilter>(), "f", "class", IFilter.class));
        // With IFilter required, KeyMapper is refused, and the message names both simple names.
        assertEquals("Class KeyMapper is not of type IFilter", e.getMessage());
    }
}
