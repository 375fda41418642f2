/*
 * Parses a reply string into a DOM and hands the root to CoolsisResponseParser for the envelope.
 * It then copies the call and data source names from the request and, only when status is 0, fills
 * the data with objects built by the caller's Parser. A fetch gets one list entry per element
 * under <data>, and any other call gets the single object parsed from <data> itself. The factory
 * keeps no state between calls, so one eager shared instance serves every caller.
 */
package com.evvirio.coolsis.engine;

import com.evvirio.coolsis.exception.CannotConnectToServerException;
import com.evvirio.coolsis.parsers.CoolsisResponseParser;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Turns a reply of the form
 * {@code <response><status/><startRow/><endRow/><totalRows/><data><record>...</record>...</data></response>}
 * into a CoolsisResponse: the envelope through CoolsisResponseParser, then a fetch's records as a
 * list of models, or a call's data as one object, made by the request's parser.
 */
public class CoolsisObjectFactory {

    private static final CoolsisObjectFactory instance = new CoolsisObjectFactory();

    public static CoolsisObjectFactory getInstance() {
        return instance;
    }

    public CoolsisResponse createModels(String responseString, Parser parser, Request request)
            throws CannotConnectToServerException {
        Element root;
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(responseString)));
            root = doc.getDocumentElement();
        } catch (Exception e) {
            throw new CannotConnectToServerException(e);
        }

        Element data = null;
        // The loop never breaks, so if several <data> children exist the last one is kept; data
        // stays null when there is none.
        for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && "data".equals(n.getNodeName())) {
                data = (Element) n;
            }
        }
        CoolsisResponse coolsisResponse = (CoolsisResponse) new CoolsisResponseParser().parse(root);
        // The request's own strings, so callers may compare them by reference.
        Map<String, String> params = ((CoolsisRequest) request).getOperationParams();
        // Both casts to CoolsisRequest require the request to be one; any other Request type
        // throws ClassCastException.
        coolsisResponse.setCallName(params.get("memberName"));
        coolsisResponse.setDataSourceName(params.get("dataSourceName"));

        if (coolsisResponse.getStatus() != 0) {
            return coolsisResponse;
        }
        // A fetch with no <data> element still gets an empty list, and non-element children such
        // as whitespace text between records are skipped.
        if (((CoolsisRequest) request).isFetch()) {
            List<Object> records = new ArrayList<>();
            for (Node n = data == null ? null : data.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) {
                    records.add(parser.parse((Element) n));
                }
            }
            coolsisResponse.setData(records);
        } else if (data != null) {
            coolsisResponse.setData(parser.parse(data));
        }
        return coolsisResponse;
    }
}
