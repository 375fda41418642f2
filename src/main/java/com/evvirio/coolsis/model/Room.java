/*
 * Data holder for one room's id, name and description, in public fields.
 */
package com.evvirio.coolsis.model;

public class Room {
	public Integer roomId;
	public String name;
	public String description;
}
