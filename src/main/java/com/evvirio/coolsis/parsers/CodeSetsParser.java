/*
 * Collects every CodeSet element found under the given node into a list. Each entry carries the
 * set's name attribute and a map built from its Element entries. Unlike the field-by-field
 * parsers, it reads attributes rather than child tags, and the result is a List<CodeSet> handed
 * back as Object.
 */
package com.evvirio.coolsis.parsers;

import com.evvirio.coolsis.engine.Parser;
import com.evvirio.coolsis.engine.ParserBase;
import com.evvirio.coolsis.model.CodeSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Parses CodeSet elements, each holding Element children with code and value attributes.
 */
public class CodeSetsParser extends ParserBase implements Parser{

    /**
     * entityName is an inherited field. It is set once here and is not read inside parse.
     */
    public CodeSetsParser(){
        this.entityName = "CodeSets";
    }

    @Override
    public Object parse(Element element) {
        List<CodeSet> codeSetList = new ArrayList<>();
        // getElementsByTagName searches all descendants in document order, so nested CodeSet
        // elements are matched as well. If none are found, the loop does not run and an empty list
        // is returned.
        NodeList codeSetNodeList = element.getElementsByTagName("CodeSet");

        for(int i=0; i < codeSetNodeList.getLength(); i++){
            Element node = (Element) codeSetNodeList.item(i);

            CodeSet codeSet = new CodeSet();
            codeSet.setName(this.getStringAttribute(node,"name"));

            NodeList nodeCodes = node.getElementsByTagName("Element");
            Map<String,String> values = new HashMap<>();

            for(int j=0; j<nodeCodes.getLength(); j++){
                Element nodeCode = (Element) nodeCodes.item(j);

                String code = this.getStringAttribute(nodeCode,"code");
                String value = this.getStringAttribute(nodeCode,"value");
                // HashMap.put replaces an existing entry for the same code. For example, code A
                // with value x followed by code A with value y leaves only A mapped to y.
                values.put(code,value);
            }

            codeSet.setCodes(values);
            codeSetList.add(codeSet);
        }

        return codeSetList;
    }
}
