/*
 * Serializable record of one customer communication, in which every field, including is_project,
 * is a plain string with no conversion or checks applied.
 */
package com.melvirio.huiqitong.bean;

import java.io.Serializable;

public class CustomerCommunicateList implements Serializable {

    public String id;
    public String phone;
    public String content;
    public String result;
    public String contactName;
    public String content_clear;
    public String result_clear;
    public String ontime_text;
    public String is_project;
    public String onusersName;
}
