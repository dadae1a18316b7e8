/*
 * A read-only menu entry: its name, int image value and action string are fixed by the
 * constructor, and no setters exist to change them.
 */
package com.selrevio.poststorebase.model;

public class CustomerMenuModel {
    private String name;
    private int img;
  	private final String androidAction; //跳转的页面地址

    public CustomerMenuModel(String name, int img, String androidAction) {
        this.name = name;
        this.img = img;
        this.androidAction=androidAction;
    }

    public String getName() {
        return name;
    }

    public int getImg() {
        return img;
    }

	public String getAndroidAction() {
		return androidAction;
	}
}
