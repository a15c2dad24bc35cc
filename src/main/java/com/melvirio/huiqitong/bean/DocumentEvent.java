/*
 * Serializable id and name pair for an event; the empty constructor leaves both null, the other
 * sets both.
 */
package com.melvirio.huiqitong.bean;

import java.io.Serializable;

public class DocumentEvent implements Serializable{

    public String id;
    public String name;

    public DocumentEvent() {
    }

    public DocumentEvent(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
