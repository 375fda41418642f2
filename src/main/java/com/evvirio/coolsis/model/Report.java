/*
 * Data holder for one report record, with public fields and no methods.
 */
package com.evvirio.coolsis.model;

public class Report {
	public Integer reportId;
	public String categoryCode;
	public String name;
	public String title;
	public String path;
	public String description;
}
