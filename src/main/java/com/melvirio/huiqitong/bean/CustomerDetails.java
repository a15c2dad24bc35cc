/*
 * Joins one customer with its contact list and flattens both into display groups, each made of one
 * title and four labelled lines.
 */
package com.melvirio.huiqitong.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CustomerDetails implements Serializable {

	public CustomerDetailsInfo customer;
	public List<CustomerUserList> contact;

	/**
	 * Builds a fresh list: the customer section comes first, then one section per contact. A null
	 * customer is skipped, and null or empty contacts add nothing, so the result may be empty. A
	 * null field shows as the text null after its label.
	 */
	public List<CustomerDetailsData> getCustomerDetailsData() {
		List<CustomerDetailsData> data = new ArrayList<>();
		if (customer != null) {
			data.add(new CustomerDetailsData("基本信息", "名称：" + customer.name,
					"类型：" + customer.type, "电话：" + customer.phone,
					"地址：" + customer.address));
		}
		if (contact != null && contact.size() > 0) {
			// Titles number from i + 1. For example, one customer and two contacts give three
			// entries titled 基本信息, 联系人1 and 联系人2.
			for (int i = 0; i < contact.size(); i++) {
				CustomerUserList user = contact.get(i);
				data.add(new CustomerDetailsData("联系人" + (i + 1), "姓名："
						+ user.name, "性别：" + user.sex, "职务：" + user.job_position,
						"电话：" + user.phone));
			}
		}
		return data;
	}

}
