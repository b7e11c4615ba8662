package com.dalvira.common.model;

import java.util.List;

/**
 * 网络请求数据接口监听
 * @param <T>
 */
public interface DataListener<T> {

	/**
	 * BaseListData returns false here, never null, when the flag is absent.
	 */
	public Boolean getSuccess();
	/**
	 * 接口返回错误错误信息
	 * @return
	 */
	public String getMessage();
	
	/**
	 * 数据总数
	 * @return
	 */
	public Integer getTotalSize();
	
	/**
	 * 当前页
	 * @return
	 */
	public Integer getCurrentpage();

	/**
	 * 分页数
	 * @return
	 */
	public Integer getLimit();
	/**
	 * 检查下一页状态
	 * @return
	 */
	public Boolean isHasNext();
	/**
	 * 检查上一页状态
	 * @return
	 */
	public Boolean isHasPre();
	/**
	 * 起始页
	 * @return
	 */
	public Integer getStart();
	/**
	 * 页数总数
	 * @return
	 */
	public Integer getPagecount();

	/**
	 * May return null, because no empty-list default is applied.
	 */
	public List<T> getList();
	/**
	 * 是否分页
	 * @return
	 */
	public Boolean isSubpage();
}
