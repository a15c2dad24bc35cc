/*
 * Serializable id and name pair for a contact; the no-argument constructor leaves both null, while
 * the two-argument one assigns them directly.
 */
package com.melvirio.huiqitong.bean;

import java.io.Serializable;

public class CommunicateContact implements Serializable{

    public String id;
    public String name;

    public CommunicateContact() {
    }

    public CommunicateContact(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
