/*
 * Serializable second-level category entry of the kind held in DocumentCate.child lists.
 */
package com.melvirio.huiqitong.bean;

import java.io.Serializable;

public class DocumentCateChild implements Serializable{

	public String id;
	public String pid;
	public String name;
}
