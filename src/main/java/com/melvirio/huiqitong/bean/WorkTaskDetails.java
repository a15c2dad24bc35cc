/*
 * Serializable task detail record with display strings and an edit flag.
 */
package com.melvirio.huiqitong.bean;

import java.io.Serializable;

public class WorkTaskDetails implements Serializable {

    public String id;
    public String info;
    public String leader_name;
    public String starttime_text;
    public String endtime_text;
    public String level_text;
    public String user_infos;
    public String content;
    /**
     * is_edit is a primitive boolean, so it reads false unless set.
     */
    public boolean is_edit;
}
