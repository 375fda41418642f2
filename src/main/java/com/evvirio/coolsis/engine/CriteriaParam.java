/*
 * Immutable name, operator and value for one criterion. The two-argument constructor delegates
 * with the operator "equals", so only one constructor assigns the fields.
 */
package com.evvirio.coolsis.engine;

/**
 * One criterion of an AdvancedCriteria: field name, operator and value. The two-argument form
 * compares with "equals".
 */
public class CriteriaParam {

    private String name;
    private String op;
    private String value;

    public CriteriaParam(String name, String value) {
        this(name, "equals", value);
    }

    public CriteriaParam(String name, String op, String value) {
        this.name = name;
        this.op = op;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getOp() {
        return op;
    }

    public String getValue() {
        return value;
    }
}
