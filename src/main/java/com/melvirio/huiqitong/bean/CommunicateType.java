/*
 * Serializable id and name pair for a communication type; the empty constructor leaves both null,
 * the other assigns both.
 */
package com.melvirio.huiqitong.bean;

import java.io.Serializable;

public class CommunicateType implements Serializable {

    public String id;
    public String name;

    public CommunicateType() {
    }

    public CommunicateType(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
