/*
 * Carries a page number and page size for a paged request; the constructor sets the size to 20
 * until setLimit changes it.
 */
package com.dalvira.common.model;

public class PostParam {
	private int currentpage;
	private int limit;

	public PostParam(int currentpage) {
		this.currentpage = currentpage;
		this.limit = 20;
	}

	public int getCurrentpage() {
		return currentpage;
	}

	public void setCurrentpage(int currentpage) {
		this.currentpage = currentpage;
	}

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

}
