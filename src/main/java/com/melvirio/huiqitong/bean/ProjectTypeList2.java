/*
 * Serializable child project type of the kind held in ProjectTypeList1.child lists.
 */
package com.melvirio.huiqitong.bean;

import java.io.Serializable;

public class ProjectTypeList2 implements Serializable{

	public String id;
	public String pid;
	public String name;
}
