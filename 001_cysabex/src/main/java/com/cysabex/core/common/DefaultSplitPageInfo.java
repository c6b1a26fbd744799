/*
 * A SplitPageInfo that computes paging fields like its parent but renders no pagination HTML,
 * returning null.
 */
package com.cysabex.core.common;

/**
 * 默认分页信息，不生成分页HTML
 *
 */
public class DefaultSplitPageInfo extends SplitPageInfo {

	private static final long serialVersionUID = -4354826336645108958L;
	
	public DefaultSplitPageInfo(int pageSize){
		setPageSize(pageSize);
		setCurrentPage(1);
		setListIsEmpty(true);
	}
	public DefaultSplitPageInfo() {
		super();
	}

	@Override
	public String getPaginateHtml() {
		return null;
	}

}
