/*
 * Supplies subclasses with typed readers over a DOM element. Element readers find a direct child
 * by tag through findElement and read its first child node through getTextValue. Attribute readers
 * go straight to getAttribute. Missing or unparseable numbers give 0 for Integer and Long but null
 * for Float. entityName is left for subclasses to set and is exposed by getEntityName.
 */
package com.evvirio.coolsis.engine;

import java.util.Date;
import java.util.HashMap;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import timber.log.Timber;

public class ParserBase {

    protected String entityName;


    protected Date getDateElement(Element node, String tagName) {

        String textValue = getTextValue(findElement(node, tagName));
        return Util.parseDateString(textValue);
    }


    protected String getStringElement(Element node, String tagName) {

        return getTextValue(findElement(node, tagName));
    }


    protected Integer getIntegerElement(Element node, String tagName) {


        Integer num = 0;
        String intStr = getStringElement(node, tagName);
        try {
            // An absent tag, empty text and non-numeric text all give 0, so callers cannot tell
            // them apart from a real zero.
            if (intStr != null && !intStr.equals("")) {
                num = Integer.valueOf(intStr);
            }
        } catch (NumberFormatException e) {
            // if no number return zero
            Timber.w(e);
        }

        return num;

    }


    protected Long getLongElement(Element node, String tagName) {


        Long num = 0L;
        String intStr = getStringElement(node, tagName);
        try {
            if (intStr != null && !intStr.equals("")) {
                num = Long.valueOf(intStr);
            }
        } catch (NumberFormatException e) {
            // if no number return zero
            Timber.w(e);
        }

        return num;

    }


    protected Boolean getBooleanElement(Element node, String tagName) {

        // Boolean.valueOf is true only for "true" in any letter case, so an absent tag or any
        // other text gives false.
        return Boolean.valueOf(getStringElement(node, tagName));
    }


    /**
     * The tag must be present, or element is null and the loop throws. Keys are child node names,
     * so whitespace text nodes land under "#text", and a repeated name keeps its last text.
     */
    protected HashMap<String, String> getErrorsElement(Element node, String tagName) {

        Element element = findElement(node, tagName);
        HashMap<String, String> errors = new HashMap<String, String>();

        for (int i = 0; i < element.getChildNodes().getLength(); i++) {
            Node item = element.getChildNodes().item(i);
            errors.put(item.getNodeName(), item.getTextContent());
        }

        return errors;
    }


    protected Float getFloatElement(Element node, String tagName) {


        Float num = null;
        String intStr = getStringElement(node, tagName);
        try {
            if (intStr != null && !intStr.equals("")) {
                num = Float.valueOf(intStr);
            }
        } catch (NumberFormatException e) {
            // if no number return null
            Timber.w(e);
        }
        return num;

    }


    protected Date getDateAttribute(Element node, String attName) {

        // getAttribute returns an empty string, not null, when the attribute is absent.
        String dateStr = node.getAttribute(attName);

        return Util.parseDateString(dateStr);
    }


    protected String getStringAttribute(Element node, String attName) {

        return node.getAttribute(attName);

    }


    protected Integer getIntegerAttribute(Element node, String attName) {

        // Throws NumberFormatException when the attribute is absent or not numeric. Unlike
        // getIntegerElement, no default of 0 applies here.
        return Integer.valueOf(node.getAttribute(attName));

    }


    protected Boolean getBooleanAttribute(Element node, String attName) {

        return Boolean.valueOf(node.getAttribute(attName));

    }


    protected Float getFloatAttribute(Element node, String attName) {

        return Float.valueOf(node.getAttribute(attName));

    }


    public String getEntityName() {
        return entityName;
    }

    public String getTextValue(Element ele) {

        if (ele == null) {
            return null;
        }

        if (ele.getChildNodes().getLength() == 0) {
            return "";
        }

        // Only the first child node counts. Text split across several nodes returns just its first
        // part, and an element as first child yields null.
        return ele.getChildNodes().item(0).getNodeValue();
    }


    /**
     * Takes direct children only, so a nested element with the same tag is passed over. It returns
     * the last match in document order, or null if none.
     */
    private Element findElement(Element node, String tagName) {
        // getElementsByTagName walks the whole subtree in document order, so the loop keeps only
        // direct children and overwrites result with each later match.
        NodeList children = node.getElementsByTagName(tagName);
        int length = children.getLength();
        Element result = null;

        for (int i = 0; i < length; i++) {
            if (Util.isDirectChild(node, (Element) children.item(i)))
                result = (Element) children.item(i);
        }

        return result;
    }

}
