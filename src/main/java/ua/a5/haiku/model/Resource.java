/*
 * Plain holder pairing a bundled resource's integer id with its R field name and kind;
 * AppManager.getRawResourceList fills one for every R.raw entry.
 */
package ua.a5.haiku.model;

/**
 * A resource bundled with the app, found by its id and named as in R.
 */
public class Resource {

	public static enum Type {
		RAW
	}

	public int id;
	public String name;
	public Type type;

	public Resource(int id, String name, Type type) {
		this.id = id;
		this.name = name;
		this.type = type;
	}
}
