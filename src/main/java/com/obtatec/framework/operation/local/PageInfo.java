/*
 * Holds a total count and a current page index, both set by the constructor.
 */
package com.obtatec.framework.operation.local;

/** 分页信息 */
public class PageInfo {
	public PageInfo(int size, int index) {
		this.size = size;
		this.index = index;
	}

	/** 全部个数 */
	public int size;

	/** 当前页面索引 */
	public int index;
}
