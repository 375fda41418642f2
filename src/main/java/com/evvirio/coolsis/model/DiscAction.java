/*
 * Data holder for one DiscAction record, with public fields and no methods.
 */
package com.evvirio.coolsis.model;

public class DiscAction {
	public Integer actionId;
	public String description;
	public String name;
	public Boolean isPositive;
	public Integer defaultConsequenceId;
	public Boolean requiresOfficeReferral;
}
