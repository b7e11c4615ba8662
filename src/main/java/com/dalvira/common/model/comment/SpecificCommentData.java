/*
 * Response whose payload is one SpecifiComment, stored in data and read or replaced through getT
 * and setT.
 */
package com.dalvira.common.model.comment;

import com.dalvira.common.model.BaseData;

public class SpecificCommentData extends BaseData<SpecifiComment> {
	
	private SpecifiComment data;
	
	@Override
	public SpecifiComment getT(){
		return data;
	}
	
	@Override
	public void setT(SpecifiComment comment){
		this.data = comment;
	}

}
