/*
 * Data holder for one consequence record: ids, points, rollover settings, flags and descriptive
 * text. Public fields sit beside getters and setters that store and return values unchanged. Every
 * field is a wrapper or a String, so each starts as null.
 */
package com.evvirio.coolsis.model;

public class DiscConsequence {
    /**
     * rolloverConsequenceId is a plain Integer id, not a reference to a DiscConsequence object, so
     * callers must resolve it themselves.
     */
    public Integer consequenceId, points, rolloverCount, rolloverConsequenceId;
    /**
     * Three-state flags; test them with Boolean.TRUE.equals, since unboxing an unset flag throws
     * NullPointerException.
     */
    public Boolean isPositive, requiresAdminPrivilege, isServable;
    public String description, name, type;

    public Integer getConsequenceId() {
        return consequenceId;
    }

    public void setConsequenceId(Integer consequenceId) {
        this.consequenceId = consequenceId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getPoints() {
        return points;
    }

    /**
     * Any Integer is accepted, including negatives and null; isPositive is a separate flag, not
     * taken from the sign.
     */
    public void setPoints(Integer points) {
        this.points = points;
    }

    public Boolean getIsPositive() {
        return isPositive;
    }

    public void setIsPositive(Boolean isPositive) {
        this.isPositive = isPositive;
    }

    public Boolean getRequiresAdminPrivilege() {
        return requiresAdminPrivilege;
    }

    public void setRequiresAdminPrivilege(Boolean requiresAdminPrivilege) {
        this.requiresAdminPrivilege = requiresAdminPrivilege;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Boolean getIsServable() {
        return isServable;
    }

    public void setIsServable(Boolean isServable) {
        this.isServable = isServable;
    }

    public Integer getRolloverCount() {
        return rolloverCount;
    }

    /**
     * Stored as given, with no check that the count is positive.
     */
    public void setRolloverCount(Integer rolloverCount) {
        this.rolloverCount = rolloverCount;
    }

    public Integer getRolloverConsequenceId() {
        return rolloverConsequenceId;
    }

    /**
     * Not checked against consequenceId, so a record may name itself as its own rollover target.
     */
    public void setRolloverConsequenceId(Integer rolloverConsequenceId) {
        this.rolloverConsequenceId = rolloverConsequenceId;
    }


}
