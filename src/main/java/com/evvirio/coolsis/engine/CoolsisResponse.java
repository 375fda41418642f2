/*
 * Holds one parsed reply: the envelope values, the call and data source names that
 * CoolsisObjectFactory copies from the request, and the data built by the request's Parser.
 */
package com.evvirio.coolsis.engine;

import java.util.HashMap;

/**
 * The server's reply envelope: status, row counts, errors, and the data the request's parser made.
 */
public class CoolsisResponse {

    private Integer status;
    private Integer startRow;
    private Integer endRow;
    /**
     * The counts and status are boxed Integers, so readers that compare them with an int, as the
     * factory does with status against 0, need them set first.
     */
    private Integer totalRow;
    /**
     * A List of parsed records for a fetch, one parsed object for other calls, and never set by
     * the factory when status is not 0.
     */
    private Object data;
    private HashMap<String, String> errors;
    /**
     * callName and dataSourceName let one observer tell replies apart, as BehavioursFragment does
     * by matching them against fixed strings.
     */
    private String callName;
    private String dataSourceName;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getStartRow() {
        return startRow;
    }

    public void setStartRow(Integer startRow) {
        this.startRow = startRow;
    }

    public Integer getEndRow() {
        return endRow;
    }

    public void setEndRow(Integer endRow) {
        this.endRow = endRow;
    }

    public Integer getTotalRow() {
        return totalRow;
    }

    public void setTotalRow(Integer totalRow) {
        this.totalRow = totalRow;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public HashMap<String, String> getErrors() {
        return errors;
    }

    public void setErrors(HashMap<String, String> errors) {
        this.errors = errors;
    }

    public String getCallName() {
        return callName;
    }

    public void setCallName(String callName) {
        this.callName = callName;
    }

    public String getDataSourceName() {
        return dataSourceName;
    }

    public void setDataSourceName(String dataSourceName) {
        this.dataSourceName = dataSourceName;
    }
}
