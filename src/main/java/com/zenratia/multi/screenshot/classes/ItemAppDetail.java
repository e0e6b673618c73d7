/*
 * Mutable pair of a save name and an icon path string, kept exactly as given and read or replaced
 * through plain getters and setters.
 */
package com.zenratia.multi.screenshot.classes;

public class ItemAppDetail {

	String save_name;
	String icon_path;

	public ItemAppDetail(String save_name, String icon_path) {
		this.save_name = save_name;
		this.icon_path = icon_path;
	}

	public String getSaveName() {
		return save_name;
	}

	public void setSaveName(String save_name) {
		this.save_name = save_name;
	}

	public String geticon_path() {
		return icon_path;
	}

	public void seticon_path(String icon_path) {
		this.icon_path = icon_path;
	}
}
