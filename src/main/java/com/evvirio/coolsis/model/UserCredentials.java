/*
 * Holder for an id, name and title in private fields set through setters; only the name has a
 * getter.
 */
package com.evvirio.coolsis.model;

public class UserCredentials {
	private Integer id;
	private String name;
	private String title;

	public void setId(Integer id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setTitle(String title) {
		this.title = title;
	}

	public String getName() {
		return name;
	}
}
