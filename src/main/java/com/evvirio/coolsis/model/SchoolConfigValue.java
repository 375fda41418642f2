/*
 * Data holder for one named configuration value, with public fields. getValueBoolean returns the
 * Boolean as stored, so a caller must handle null before using it as a condition.
 */
package com.evvirio.coolsis.model;

import java.util.Date;

public class SchoolConfigValue {
	public Integer configId;
	public String categoryCode;
	public String name;
	public String title;
	public String description;
	public Boolean isVisible;
	public String valueType;
	public Integer valueInt;
	public Float valueFloat;
	public String valueString;
	public Date valueDate;
	public Date valueTime;
	public Boolean valueBoolean;
	public String displayValue;
	public Integer moduleId;
	public Boolean hasClientSideUse;

	public Boolean getValueBoolean() {
		return valueBoolean;
	}
}
