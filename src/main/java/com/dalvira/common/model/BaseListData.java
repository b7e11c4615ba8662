/*
 * Holds one page of a list response: a status flag, a message, paging counters and the items, all
 * filled through setters. Each getter that implements DataListener fills in missing values so
 * callers need no null checks. Unset Boolean fields read as false and unset Integer fields read as
 * 0. Only message and list come back exactly as stored.
 */
package com.dalvira.common.model;

import java.util.List;

public abstract class BaseListData<T> implements DataListener {
	/*
	 * 接口状态
	 * 
	 * */
	private Boolean success;
	/**
	 * 接口返回的文字信息
	 */
	private String message;
	/**
	 * 数据总数
	 */
	private Integer totalSize;
	/**
	 * 回到当前页面的页数
	 */
	private Integer currentpage;
	/**
	 * 分页数
	 */
	private Integer limit;
	/**
	 * 是否拥有下一页的条目
	 */
	private Boolean hasNext;
	/**
	 * 检查是否拥有上一页
	 */
	private Boolean hasPre;
	/**
	 * 起始页
	 */
	private Integer start;
	/**
	 * 页数总数
	 */ 
	private Integer pagecount;

	/**
	 * 列表数据
	 */
	private List<T> list;
	/**
	 * 是否分页
	 */
	private Boolean subpage;
	
	@Override
	public Boolean getSuccess() {
		// An unset or null success reads as false, so a response with no status field counts as
		// failed. The same rule holds for subpage, hasNext and hasPre.
		return success != null && success;
	}

	public void setSuccess(Boolean success) {
		this.success = success;
	}
	@Override
	public Boolean isSubpage() {
		return subpage != null && subpage;
	}
	public void setSubpage(Boolean subpage) {
		this.subpage = subpage;
	}
	@Override
	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
	@Override
	public Integer getTotalSize() {
		// Null becomes 0, so a response without totalSize reports 0. currentpage, limit, start and
		// pagecount use the same default.
		return this.totalSize == null ? 0 : this.totalSize;
	}
	public void setTotalSize(Integer totalSize) {
		this.totalSize = totalSize;
	}
	@Override
	public Integer getCurrentpage() {
		return this.currentpage == null ? 0 : this.currentpage;
	}
	

	public void setCurrentpage(Integer currentpage) {
		this.currentpage = currentpage;
	}
	@Override
	public Integer getLimit() {
		return this.limit == null ? 0 : this.limit;
	}

	public void setLimit(Integer limit) {
		this.limit = limit;
	}
	@Override
	public Boolean isHasNext() {
		return this.hasNext != null && this.hasNext;
	}
	

	public void setHasNext(Boolean hasNext) {
		this.hasNext = hasNext;
	}
	@Override
	public Boolean isHasPre() {
		return this.hasPre != null && this.hasPre;
	}
	

	public void setHasPre(Boolean hasPre) {
		this.hasPre = hasPre;
	}
	@Override
	public Integer getStart() {
		return this.start == null ? 0 : this.start;
	}
	

	public void setStart(Integer start) {
		this.start = start;
	}
	@Override
	public Integer getPagecount() {
		return this.pagecount == null ? 0 : this.pagecount;
	}
	

	public void setPagecount(Integer pagecount) {
		this.pagecount = pagecount;
	}
	@Override
	public List<T> getList() {
		// Unlike the counters, the list gets no default, so it may be null when no items were set.
		return this.list;
	}

	public void setList(List<T> list) {
		this.list = list;
	}
	

}
