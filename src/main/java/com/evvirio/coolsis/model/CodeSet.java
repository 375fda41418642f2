/*
 * Named map of codes in private fields; setCodes stores the given map reference itself, not a
 * copy.
 */
package com.evvirio.coolsis.model;

import java.util.Map;

public class CodeSet {
	private String name;
	private Map<String, String> codes;

	public void setName(String name) {
		this.name = name;
	}
	public void setCodes(Map<String, String> codes) {
		this.codes = codes;
	}

	public String getName() {
		return name;
	}
	public Map<String, String> getCodes() {
		return codes;
	}
}
