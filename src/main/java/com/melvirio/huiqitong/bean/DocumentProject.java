/*
 * Serializable id and name pair for a project; the empty constructor leaves both null, the other
 * sets both.
 */
package com.melvirio.huiqitong.bean;

import java.io.Serializable;

public class DocumentProject implements Serializable{

    public String id;
    public String name;

    public DocumentProject() {
    }

    public DocumentProject(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
