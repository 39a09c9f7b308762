/*
 * Mutable holder for the version number and date published by the update server, filled through
 * its setters.
 */
package ua.a5.haiku.model;

/**
 * The data version published on the update server in meta_info.json.
 */
public class Version {

	private int lastVersion;
	private String date;

	public int getLastVersion() {
		return lastVersion;
	}

	public void setLastVersion(int lastVersion) {
		this.lastVersion = lastVersion;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
