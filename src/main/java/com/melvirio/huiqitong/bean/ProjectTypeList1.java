/*
 * Serializable top-level project type with a list of ProjectTypeList2 children; the two-argument
 * constructor leaves pid and child null.
 */
package com.melvirio.huiqitong.bean;

import java.io.Serializable;
import java.util.List;

public class ProjectTypeList1 implements Serializable {

	public String id;
	public String pid;
	public String name;
	public List<ProjectTypeList2> child;

	public ProjectTypeList1() {
	}

	public ProjectTypeList1(String id, String name) {
		this.id = id;
		this.name = name;
	}
}
