/*
 * Builds pipeline components from XML DOM nodes. Each child node whose name matches becomes an
 * instance of the class named by one of its attributes. That instance is configured with all
 * non-empty attributes as parameters and appended to the caller's list. Class names are resolved
 * by trying the name with an Impl suffix first and then the plain name, and the resolved classes
 * are cached in a static map shared by every instance. Each created component is recorded with its
 * child nodes, so the caller can later walk those children to build nested components.
 */
package com.draritra.core_automation_common.pipeline;

import com.glide.util.ClassUtil;
import com.draritra.automation_common.integration.exceptions.InvalidComponentParameterException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ECCQueueDeserializer {

    /**
     * Process-wide cache from the class name as written in the XML to the resolved class. Every
     * instance shares it, so access is guarded by synchronizing on the map itself.
     */
    private static final Map<String, Class<?>> fClassMap = new HashMap<String, Class<?>>();
    /**
     * Maps each component created by parseNode to its child NodeList. Entries accumulate across
     * deserialize calls, and this class never removes them.
     */
    private Map<IComponent, NodeList> fNodeMap = new HashMap<IComponent, NodeList>();
    private String[] fPackageList;

    public ECCQueueDeserializer(String[] packageList) {
        fPackageList = packageList;
    }

    /**
     * Convenience overload whose expected type is IComponent, so any component class passes the
     * type check.
     */
    public void deserialize(NodeList parent, List<IComponent> output, String classNodeName, String classType) throws InvalidComponentParameterException {
        deserialize(parent, output, classNodeName, classType, IComponent.class);
    }

    /**
     * Instantiates a component for every node named classNodeName, using the attribute classType as the class name, and adds it to output.
     * 
     * @throws InvalidComponentParameterException
     */
    public <T extends IComponent> void deserialize(NodeList parent, List<T> output, String classNodeName, String classType, Class<T> mainComponentClass)
            throws InvalidComponentParameterException {
        // Only the direct entries of parent are scanned, in document order. Nodes with another
        // name, including DOM text and comment nodes named "#text" and "#comment", are skipped, so
        // output keeps the XML order.
        for (int i = 0; i < parent.getLength(); i++) {
            Node currNode = parent.item(i);
            String pType = currNode.getNodeName();
            if (classNodeName.equals(pType)) {
                parseNode(currNode, output, classType, mainComponentClass);
            }
        }
    }

    private <T extends IComponent> void parseNode(Node node, List<T> output, String classType, Class<T> mainComponentClass) throws InvalidComponentParameterException {
        NamedNodeMap cAttributes = node.getAttributes();
        Node cTypeNode = cAttributes.getNamedItem(classType);
        // A missing class attribute aborts the whole call, and components already appended to
        // output stay there.
        if (cTypeNode == null) {
            throw new InvalidComponentParameterException("Node does not contain type field: " + classType);
        }
        String commClass = cTypeNode.getTextContent();
        // Example: with classType "type", a node carrying type="RegexFilter" yields a
        // RegexFilterImpl if one is found, otherwise a RegexFilter.
        T component = commClass == null ? null : instantiateComponent(commClass, mainComponentClass);
        if (component == null) {
            throw new InvalidComponentParameterException("Component class not found: " + commClass);
        }
        Map<String, String> cParameters = createComponentParameters(cAttributes);
        // setParameters validates and may throw; in that case the component is neither added to
        // output nor recorded in the node map.
        component.setParameters(cParameters);
        output.add(component);

        // attach all child nodes only after the parent node has been instantiated. This makes it much easier to pair up nodes with object after exiting deserialize
        NodeList childComponents = node.getChildNodes();
        fNodeMap.put(component, childComponents);
    }

    private Map<String, String> createComponentParameters(NamedNodeMap attributes) {
        Map<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < attributes.getLength(); i++) {
            String key = attributes.item(i).getNodeName();
            String value = attributes.item(i).getNodeValue();
            // Attributes with null or empty values are dropped, so a component never receives an
            // empty-string parameter. The class-name attribute itself is kept as an ordinary
            // parameter.
            if (value == null || value.isEmpty()) {
                continue;
            }
            map.put(key, value);
        }
        return map;
    }

    private <T extends IComponent> T instantiateComponent(String className, Class<T> mainComponentClass) throws InvalidComponentParameterException {

        Class<?> realClass;

        // Lookup and load run under one lock, so concurrent requests for the same name load it
        // only once. loadClass throws when a class is not found, so nothing is cached for an
        // unknown name and later calls try again.
        synchronized (fClassMap) {
            realClass = fClassMap.get(className);
            if (realClass == null) {

                realClass = loadClass(className, mainComponentClass);

                // cache the class
                fClassMap.put(className, realClass);
            }
        }

        // Checked on every call, cache hits included, because the cache does not record which
        // expected type a class was loaded for.
        if (!mainComponentClass.isAssignableFrom(realClass)) {
            throw new InvalidComponentParameterException(String.format("Class %s is not of type %s", className, mainComponentClass.getSimpleName()));
        }

        try {
            // cast as the desired Class<T> so that when we call .newInstance() we get back as the desired T type
            @SuppressWarnings("unchecked")
            Class<T> compClass = (Class<T>) realClass;
            // Needs an accessible no-argument constructor. Class.newInstance can also propagate
            // checked constructor exceptions, which the Exception handler below catches.
            return compClass.newInstance();
        } catch (Exception e) {
            throw new InvalidComponentParameterException("Component class not instantiated: " + e.getMessage(), e);
        } catch (LinkageError e) {
            // LinkageError, such as NoClassDefFoundError, is an Error rather than an Exception, so
            // it needs its own handler.
            throw new InvalidComponentParameterException("Verify all dependencies / pre-requisites are met. Component class not instantiated: " + e.getMessage(), e);
        }
    }

    /**
     * Example: for "TableParser" it tries "TableParserImpl" first and falls back to "TableParser",
     * so an Impl variant wins whenever both exist. A null from ClassUtil.getClass counts as not
     * found.
     */
    private Class<?> loadClass(String className, Class<?> mainComponentClass) throws InvalidComponentParameterException {
        // first thing to look for is any className + "Impl"
        ClassLoader cl = getClass().getClassLoader();
        Class<?> realClass = ClassUtil.getClass(cl, className + "Impl", mainComponentClass, fPackageList);

        // if we could not find the Impl classes, look for the plain class name
        if (realClass == null) {
            realClass = ClassUtil.getClass(cl, className, mainComponentClass, fPackageList);
            if (realClass == null) {
                throw new InvalidComponentParameterException(String.format("Class %s of type %s not found", className, mainComponentClass.getSimpleName()));
            }
        }

        return realClass;
    }

    /**
     * Returns the map itself rather than a copy; callers look up a component here to get the child
     * nodes to deserialize next.
     */
    public Map<IComponent, NodeList> getNodeMap() {
        return fNodeMap;
    }
}
