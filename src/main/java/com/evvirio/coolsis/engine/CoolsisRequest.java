/*
 * Assembles a data-service request whose parameters are the operation params plus one
 * "_transaction" entry holding an XML document. Callers set the URL, method and response parser,
 * then add operation, input, config, criteria and sort entries. getRequestParameters parses a
 * fixed template and fills its single operations/elem with those entries, then adds an optional
 * model entity, an AdvancedCriteria block, sort fields and a row range, and serializes the result.
 * The collections are created lazily on first access, and every isX check reads the operationType
 * operation param.
 */
package com.evvirio.coolsis.engine;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

import timber.log.Timber;

public class CoolsisRequest implements Request {
    private String method = "POST";
    private String url;
    private Map<String, String> operationParams;
    private Map<String, String> inputParams;
    private Map<String, String> cfgParams;
    private List<CriteriaParam> criteriaParams;
    private List<String> sortFields;
    private Parser parser;
    private int id;
    private boolean generic = false;
    /**
     * -1 means unset. The row range goes into the XML only when startRow is 0 or more, and endRow
     * is then written as stored, so setting only startRow(0) sends endRow -1.
     */
    private Integer startRow = -1;
    private Integer endRow = -1;
    /**
     * Written as the operator of the AdvancedCriteria block that joins every criteria param; for
     * example "or" with two params matches either one.
     */
    private String multipleCriteriaOperand = "and";
    /**
     * When set, it is serialized by XMLBuilder into the transaction, and the operationType, alias
     * and dataSourceName operation params must then be present.
     */
    private Object modelEntity;


    public void setParser(Parser parser) {
        this.parser = parser;
    }

    public void setStartRow(int startRow) {
        this.startRow = startRow;

    }

    public void setEndRow(int endRow) {
        this.endRow = endRow;
    }


    public void setMethod(String method) {
        this.method = method;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMultipleOperand(String multipleCriteriaOperand) {
        this.multipleCriteriaOperand = multipleCriteriaOperand;
    }

    @Override
    public Map<String, String> getRequestParameters() {
        // Operation params go out as plain parameters. The _transaction entry is put last, so it
        // replaces any operation param with that name.
        Map<String, String> result = new HashMap<>();
        result.putAll(getOperationParams());
        Document doc = createTransactionTemplate();

        Element root = doc.getDocumentElement();

        // The template holds exactly one operations element with one elem child, and every section
        // below is appended to that elem.
        Element operations = (Element) root.getElementsByTagName("operations").item(0);
        Element element = (Element) operations.getElementsByTagName("elem").item(0);

        // HashMap iteration means input children come out in no fixed order, not in the order they
        // were added.
        for (String name : getInputParams().keySet()) {

            String value =inputParams.get(name);
            element.appendChild(Util.createElement(doc, name, value));
        }

        // Added even when there are no config params, which gives an empty operationConfig.
        Element op = doc.createElement("operationConfig");
        for (String name : getCfgParams().keySet()) {
            op.appendChild(Util.createElement(doc, name, cfgParams.get(name)));
        }

        element.appendChild(op);

        if (modelEntity != null) {


            String operationType = getOperationParams().get("operationType");
            // Alias and data source name are joined without a separator, e.g. "a" and "Student"
            // give "aStudent". A missing operationType, alias or dataSourceName throws
            // NullPointerException here or on the next line.
            String dataSource = getOperationParams().get("alias").concat(getOperationParams().get("dataSourceName"));

            // A remove wraps the entity as criteria naming what to delete, and every other
            // operation type sends it as values. A remove that also has criteria params therefore
            // yields two criteria children.
            Element operationElement = operationType.equals(("remove")) ? doc.createElement("criteria") : doc.createElement("values");
            Element values = new XMLBuilder().buildXMLElement(modelEntity, doc);
            operationElement.appendChild(values);
            operationElement.appendChild(Util.createElement(doc, "dataSource", dataSource));
            operationElement.appendChild(Util.createElement(doc, "operationType", operationType));

            element.appendChild(operationElement);
        }

        // Each criteria param becomes an elem holding operator, fieldName and value, in that
        // order. These elems sit inside data/criteria beside the _constructor AdvancedCriteria and
        // the combining operator.
        if (getCriteriaParams().size() > 0) {
            Element criteria = doc.createElement("criteria");

            Element data = doc.createElement("data");
            Element constructor = Util.createElement(doc, "_constructor", "AdvancedCriteria");
            Element operator = Util.createElement(doc, "operator", multipleCriteriaOperand);
            data.appendChild(constructor);
            data.appendChild(operator);
            Element dataCriteria = doc.createElement("criteria");

            for (CriteriaParam critParam : getCriteriaParams()) {
                Element fieldName = Util.createElement(doc, "fieldName", critParam.getName());
                Element op1 = Util.createElement(doc, "operator", critParam.getOp());
                Element value = Util.createElement(doc, "value", critParam.getValue());

                Element criteriaElement = doc.createElement("elem");
                criteriaElement.appendChild(op1);
                criteriaElement.appendChild(fieldName);
                criteriaElement.appendChild(value);


                dataCriteria.appendChild(criteriaElement);
            }

            data.appendChild(dataCriteria);
            criteria.appendChild(data);

            element.appendChild(criteria);
        }

        if (getSortFields().size() > 0) {
            Element sortBy = doc.createElement("sortBy");

            // Sort fields keep list order and duplicates, and each becomes a bare elem under
            // sortBy.
            for (String sort : getSortFields()) {
                Element sf = Util.createElement(doc, "elem", sort);
                sortBy.appendChild(sf);
            }

            element.appendChild(sortBy);
        }

        if (startRow > -1) {
            element.appendChild(Util.createElement(doc, "startRow", "" + startRow));
            element.appendChild(Util.createElement(doc, "endRow", "" + endRow));
        }

        // The whole transaction, entity values included, is logged at debug level before it is
        // returned.
        String serializeXml = Util.serializeXml(root);
        Timber.d(serializeXml);

        result.put("_transaction", serializeXml);

        return result;
    }

    @Override
    public Parser getResponseParser() {
        return parser;
    }

    @Override
    public String getRequestUrl() {
        return url;
    }

    @Override
    public String getRequestMethod() {
        return method;
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        // No custom headers are sent: callers receive null, not an empty map.
        return null;
    }

    @Override
    public boolean isGeneric() {
        return generic;
    }

    public void setGeneric(boolean generic) {
        this.generic = generic;
    }

    /**
     * Parses a fresh copy of the template on every call, so repeated getRequestParameters calls
     * never share nodes. On a parser error it logs and returns null.
     */
    private Document createTransactionTemplate() {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder;
        Document doc = null;
        try {
            builder = factory.newDocumentBuilder();
            StringReader sr = new StringReader("<transaction xmlns:xsi=\"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:type=\"xsd:Object\"><operations xsi:type=\"xsd:List\"><elem xsi:type=\"xsd:Object\"></elem></operations></transaction>");
            doc = builder.parse(new InputSource(sr));
            doc.normalize();
        } catch (Exception e) {
            Timber.e(e);
        }
        return doc;
    }

    /**
     * The map-backed adders keep one value per name, so adding a name again replaces its earlier
     * value.
     */
    public void addOperationParam(String name, String value) {
        getOperationParams().put(name, value);
    }

    public void addInputParam(String name, String value) {
        getInputParams().put(name, value);
    }

    public void addCriteriaParam(CriteriaParam param) {
        getCriteriaParams().add(param);
    }

    public void addCfgParam(String name, String value) {
        getCfgParams().put(name, value);
    }

    public void addSortField(String value) {
        getSortFields().add(value);
    }

    public void removeOperationParam(String name) {
        getOperationParams().remove(name);
    }

    public void removeInputParam(String name) {
        getInputParams().remove(name);
    }

    public void removeCfgParam(String name) {
        getCfgParams().remove(name);
    }

    /**
     * List.remove drops only the first matching entry, so a sort field added twice needs two
     * removals.
     */
    public void removeSortField(String value) {
        getSortFields().remove(value);
    }

    /**
     * Public, and it returns the live map, so changes a caller makes go straight into the request.
     * The other collection getters stay private.
     */
    public Map<String, String> getOperationParams() {
        if (operationParams == null) {
            operationParams = new HashMap<>();
        }
        return operationParams;
    }

    private Map<String, String> getInputParams() {
        if (inputParams == null) {
            inputParams = new HashMap<>();
        }
        return inputParams;
    }

    private List<CriteriaParam> getCriteriaParams() {
        if (criteriaParams == null) {
            criteriaParams = new ArrayList<>();
        }
        return criteriaParams;
    }

    private Map<String, String> getCfgParams() {
        if (cfgParams == null) {
            cfgParams = new HashMap<>();
        }
        return cfgParams;
    }

    private List<String> getSortFields() {
        if (sortFields == null) {
            sortFields = new ArrayList<>();
        }
        return sortFields;
    }


    public boolean isCall() {
        // The literal is compared first, so each isX check returns false rather than failing when
        // operationType is unset.
        return "call".equals(getOperationParams().get("operationType"));
    }


    public boolean isFetch() {
        return "fetch".equals(getOperationParams().get("operationType"));
    }


    public boolean isUpdate() {
        return "update".equals(getOperationParams().get("operationType"));
    }


    public boolean isRemove() {
        return "remove".equals(getOperationParams().get("operationType"));
    }


    public boolean isAdd() {
        return "add".equals(getOperationParams().get("operationType"));
    }

    public Object getModelEntity() {
        return modelEntity;
    }

    public void setModelEntity(Object modelEntity) {
        this.modelEntity = modelEntity;
    }

}
