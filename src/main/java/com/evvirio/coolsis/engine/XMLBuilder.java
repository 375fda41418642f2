/*
 * Uses reflection to turn an object's own declared fields into a flat <data> element, with one
 * child element per non-null field holding that field's value as text.
 */
package com.evvirio.coolsis.engine;

import java.lang.reflect.Field;
import java.util.Date;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XMLBuilder {

    public XMLBuilder() {
        super();
    }

    public Element buildXMLElement(Object data, Document doc) {
        Element firstElement = doc.createElement("data");

        // getDeclaredFields includes static and private fields but not inherited ones, and
        // reflection does not guarantee their order.
        Field allFields[] = data.getClass().getDeclaredFields();
        for (Field field : allFields) {
            String value = null ;
            String name = null;
            field.setAccessible(true);
            Object valueObj = null;

            try {
                valueObj = field.get(data) ;
                name = field.getName();

            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            if (valueObj != null) {
                if (valueObj.getClass().equals(Date.class)) {
                    // Dates use the device's short date format, so any time of day is dropped.
                    value = Util.dateStringOf((Date)valueObj) ;
                }
                else {
                    value = String.valueOf(valueObj);
                }
                // A field named dezcription is written as a "description" element.
                if (name.equals("dezcription")) {
                    name = "description";
                }
                firstElement.appendChild(Util.createElement(doc, name, value));
            }

        }

        return firstElement;
    }

}
