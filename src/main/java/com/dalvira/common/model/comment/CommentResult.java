/*
 * Response whose payload is one String, kept in data and exposed through getT and setT.
 */
package com.dalvira.common.model.comment;

import com.dalvira.common.model.BaseData;

public class CommentResult extends BaseData<String> {
	private String data;

	@Override
	public String getT() {
		return data;
	}

	@Override
	public void setT(String data) {
		this.data = data;
	}

}
