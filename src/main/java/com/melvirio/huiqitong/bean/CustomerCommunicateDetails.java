/*
 * Declares no members of its own, so it carries exactly the fields of CustomerCommunicateList
 * under a separate type.
 */
package com.melvirio.huiqitong.bean;

public class CustomerCommunicateDetails extends CustomerCommunicateList{

}
