/*
 * Menu entry holding an int icon, a title, an int count and two boolean flags. Each of the three
 * constructors sets icon and title plus at most one extra field; isSelect is never set by any of
 * them.
 */
package com.melvirio.huiqitong.bean;

import java.io.Serializable;

public class MenuList implements Serializable {

	public int icon;
	public String title;
    public int msgCount;
    public boolean isShowLine;
    public boolean isSelect;

    /**
     * msgCount stays 0 and both flags stay false.
     */
    public MenuList(int icon, String text) {
		super();
		this.icon = icon;
		this.title = text;
	}

    /**
     * Both flags stay false.
     */
    public MenuList(int icon, String text, int msgCount) {
        super();
        this.icon = icon;
        this.title = text;
        this.msgCount = msgCount;
    }

	/**
	 * msgCount stays 0 and isSelect stays false.
	 */
	public MenuList(int icon, String text, boolean isShowLine) {
		super();
		this.icon = icon;
		this.title = text;
		this.isShowLine = isShowLine;
	}
}
