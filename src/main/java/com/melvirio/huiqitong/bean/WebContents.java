/*
 * Serializable content record whose field names keep their capitalised form, so any mapping by
 * name must match that case exactly.
 */
package com.melvirio.huiqitong.bean;

import java.io.Serializable;

public class WebContents implements Serializable{

    public String Id;
    public String Title;
    public String AddTime;

    public String Contents;
    public String CoverImgUrl;

    public String helpAgreement;

    public String userAgreement;
}
