/*
 * Serializable category node that holds a list of DocumentCateChild entries one level down. The
 * two-argument constructor sets only id and name, leaving pid and child null.
 */
package com.melvirio.huiqitong.bean;

import java.io.Serializable;
import java.util.List;

public class DocumentCate implements Serializable{

    public String id;
    public String pid;
    public String name;
    public List<DocumentCateChild> child;

    public DocumentCate() {
    }

    public DocumentCate(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
