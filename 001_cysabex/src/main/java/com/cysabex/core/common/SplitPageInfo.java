/*
 * Holds the paging state for one query. The caller first sets pageSize and currentPage, then calls
 * setTotalRowsAmount. That call derives the total page count, clamps the current page into range,
 * and computes the neighbouring pages, the row range and the navigation flags. It ends by calling
 * calcPage to pick the window of page numbers to display. Setters called afterwards change only
 * their own field and recompute nothing, so setTotalRowsAmount must come last. Subclasses supply
 * getPaginateHtml, and the JAXB annotations expose only rowsNumber, pageSize and currentPage as
 * XML elements.
 */
package com.cysabex.core.common;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * 该类用于在各查询处理子类中保存分页信息，比较重要。
 * 
 * 用于把分页查询结果保存至客户端的一些信息。分页查询结果本身的类型不受限制，这里使用List的是很自然的事情，就像此类本身
 * 与查询结果无关一样。
 * 
 */
@XmlRootElement(name = "SplitPageInfo")
public abstract class SplitPageInfo implements Serializable {

	private static final long serialVersionUID = -1610997402731940907L;

	private int totalRowsAmount; // 查询结果记录总条数。

	private boolean rowsAmountSet; // 查询结果记录总数目是否被设置。无法直接从totalRows的值来确定其值是否有效。
	private int pageSize = 10; // 页大小，每页需要显示的记录条数。调用者应该检查其值是否在确认的范围内，以使页面显示的结果舒服。

	private int currentPage; // 当前页，从1开始。在改变页大小后，应重设置currentPage为1，否则SplitPageInfo行为可能不正常。
	private int nextPage; // 下页。
	private int previousPage; // 上页。
	private int totalPages; // 共有的页数。

	private int pageRowBegin; // 本页开始的行值。相对于总体值，从1开始。如表总共有40条结果，每页10行，则第4页pageRowBegin=31
	private int pageRowEnd; // 本页结束的行值，包含此行。不会超过总的行数的值。

	private boolean hasToFirstPage; // 是否有第一页。要么页大小为0，要么当前页为第一页时，此值为false。
	private boolean hasNext; // 是否有下一页。当当前页为最末页时，此值为false。
	private boolean hasPrevious; // 是否有前一页。当当前页为第一页时，此值为false。

	private boolean hasLastPage; // 是否有最后一页。要么页大小为0,要么当前页为最末页时，此值为false。

	private boolean listIsEmpty; // 查询结果列表是否为空，即无记录。

	/**
	 * The constructor sets this to true. Apart from its accessors, no shown code reads it.
	 */
	private boolean isDefaultShow; //是否需要页码无限进行展示

	/**
	 * This is the sideNum passed to calcPage; the default of 2 gives a window of up to 5 page
	 * numbers.
	 */
	private int sizeNum = 2; //每边展示页码个数，

	/**
	 * 分页查询结果
	 **/
	private List<?> result;

	/**
	 * 分页相关---开始
	 **/
	private int startPage; //开始页
	/**
	 * This is the last page number of the display window, set by calcPage.
	 */
	private int endPage; // 结束页

	public SplitPageInfo() {
		currentPage = 1;
		listIsEmpty = true;
		isDefaultShow = true;
	}

	@XmlElement(name = "rowsNumber")
	public int getTotalRowsAmount() {
		return totalRowsAmount;
	}

	/**
	 * Page size must be nonzero, because a zero page size makes the % below throw
	 * ArithmeticException.
	 */
	public void setTotalRowsAmount(int totalRowsAmount) {
		this.totalRowsAmount = totalRowsAmount;
		// 计算各个返回值。
		rowsAmountSet = true;

		if (totalRowsAmount > 0) {
			listIsEmpty = false;
		}

		// Round up to whole pages. For example, 41 rows with page size 10: 41 % 10 = 1, so there
		// are 41 / 10 + 1 = 5 pages.
		if (this.totalRowsAmount % pageSize == 0) {
			totalPages = this.totalRowsAmount / pageSize;
		} else {
			totalPages = this.totalRowsAmount / pageSize + 1;
		}

		// #1
		if (currentPage <= 0) {
			currentPage = 1;
		}

		// #2
		if (currentPage > totalPages) {
			// With 0 rows there are 0 pages, so step #1 raises currentPage to 1 and then this step
			// lowers it to 0. An empty result therefore ends with currentPage 0.
			currentPage = totalPages;
		}

		// #3
		hasToFirstPage = (currentPage > 1);

		// #4
		if (currentPage < totalPages) {
			nextPage = currentPage + 1;
			hasNext = true;
		} else {
			nextPage = currentPage;
			hasNext = false;
		}

		// #5
		if (currentPage > 1) {
			previousPage = currentPage - 1;
			hasPrevious = true;
		} else {
			previousPage = currentPage;
			hasPrevious = false;
		}

		// #6
		if (currentPage > 0) {
			// The first row on page 4 with page size 10 is (4 - 1) * 10 + 1 = 31.
			pageRowBegin = (currentPage - 1) * pageSize + 1;
		} else {
			pageRowBegin = 0;
		}

		if (currentPage < totalPages) {
			pageRowEnd = pageRowBegin + pageSize - 1;
		} else {
			// On the last page of 41 rows, the begin row is 41 and (41 - 1) % 10 = 0, so the end
			// row is 41. With 0 rows, Java's (0 - 1) % 10 gives -1, and the clamp below turns that
			// into 0.
			pageRowEnd = pageRowBegin + (this.totalRowsAmount - 1) % pageSize;
			if (pageRowEnd < 0) {
				pageRowEnd = 0;
			}
		}

		// #7
		hasLastPage = (currentPage != totalPages);

		// calcPage uses the already clamped currentPage, so it never sees a page beyond
		// totalPages.
		calcPage(currentPage, totalPages, sizeNum);
	}

	@XmlTransient
	public boolean getRowsAmountSet() {
		return rowsAmountSet;
	}

	@XmlTransient
	public void setRowsAmountSet(boolean rowsAmountSet) {
		this.rowsAmountSet = rowsAmountSet;
	}

	@XmlElement(name = "pageSize")
	public int getPageSize() {
		return pageSize;
	}

	/**
	 * This only changes the field. setTotalRowsAmount must be called again to recompute the
	 * derived values.
	 */
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	@XmlElement(name = "currentPage")
	public int getCurrentPage() {
		return currentPage;
	}

	/**
	 * Like setPageSize, this takes effect only through a later call to setTotalRowsAmount.
	 */
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	@XmlTransient
	public int getNextPage() {
		return nextPage;
	}

	public void setNextPage(int nextPage) {
		this.nextPage = nextPage;
	}

	@XmlTransient
	public int getPreviousPage() {
		return previousPage;
	}

	public void setPreviousPage(int previousPage) {
		this.previousPage = previousPage;
	}

	@XmlTransient
	public int getTotalPages() {
		return totalPages;
	}

	public void setTotalPages(int totalPages) {
		this.totalPages = totalPages;
	}

	@XmlTransient
	public int getPageRowBegin() {
		return pageRowBegin;
	}

	public void setPageRowBegin(int pageRowBegin) {
		this.pageRowBegin = pageRowBegin;
	}

	@XmlTransient
	public int getPageRowEnd() {
		return pageRowEnd;
	}

	public void setPageRowEnd(int pageRowEnd) {
		this.pageRowEnd = pageRowEnd;
	}

	@XmlTransient
	public boolean getHasNext() {
		return hasNext;
	}

	public void setHasNext(boolean hasNext) {
		this.hasNext = hasNext;
	}

	@XmlTransient
	public boolean getHasPrevious() {
		return hasPrevious;
	}

	public void setHasPrevious(boolean hasPrevious) {
		this.hasPrevious = hasPrevious;
	}

	@XmlTransient
	public boolean getHasLastPage() {
		return hasLastPage;
	}

	public void setHasLastPage(boolean hasLastPage) {
		this.hasLastPage = hasLastPage;
	}

	@XmlTransient
	public boolean getListIsEmpty() {
		return listIsEmpty;
	}

	public void setListIsEmpty(boolean listIsEmpty) {
		this.listIsEmpty = listIsEmpty;
	}

	@XmlTransient
	public boolean getHasToFirstPage() {
		return hasToFirstPage;
	}

	public void setHasToFirstPage(boolean hasToFirstPage) {
		this.hasToFirstPage = hasToFirstPage;
	}

	public List<?> getResult() {
		return result;
	}

	public void setResult(List<?> result) {
		this.result = result;
	}

	public int getStartPage() {
		return startPage;
	}

	public void setStartPage(int startPage) {
		this.startPage = startPage;
	}

	public int getEndPage() {
		return endPage;
	}

	public void setEndPage(int endPage) {
		this.endPage = endPage;
	}

	@Override
	public String toString() {
		// Only the page size, current page, total rows and the row range are printed.
		return new ToStringBuilder(this, ToStringStyle.DEFAULT_STYLE).append(
				"pageSize", pageSize).append("currentPage", currentPage)
				.append("totalRowsAmount", totalRowsAmount).append(
						"pageRowBegin", pageRowBegin).append("pageRowEnd",
						pageRowEnd).toString();
	}

	/**
	 * 计算当前展示页码范围
	 *
	 * @param pageNum   当前页
	 * @param pageCount 总页面数量
	 * @param sideNum   两边展示页码个数
	 */
	public void calcPage(int pageNum, int pageCount, int sideNum) {

		//endPage
		if (pageCount <= sideNum) {//页码不够总展示个数
			// There are too few pages to fill even one side, so every page up to the last one is
			// shown.
			this.endPage = pageCount;
		} else {//页码超过设定数量
			if (sideNum + pageNum >= pageCount) {//要展示的最后的页码超过最大页码
				this.endPage = pageCount;
			} else {//要展示的最后的页码不超过最大页码
				this.endPage = pageNum + sideNum;//暂将endPage定为要展示的默认最后的页码

				// Near the left edge, the window is widened to 2 * sideNum + 1. For example, page
				// 1 of 20 with sideNum 2 gets endPage 5 instead of 3.
				if ((sideNum + pageNum) <= (2 * sideNum + 1)) {//不超过最左侧的最大页码
					//若要展示的最后的页码超过总页码，则取总页码为最后页码，否则取最左侧的最大页码
					this.endPage = ((2 * sideNum + 1) >= pageCount) ? pageCount : 2 * sideNum + 1;
				}

			}

		}

		//startPage
		if (pageNum <= sideNum) {//最左边
			this.startPage = 1;
		} else if (pageNum + sideNum >= pageCount) {//最右面
			if (2 * sideNum + 1 >= pageCount) {//页码展示数量超过总页码
				//若总页码减去两边展示数量不小于1，则取该值，否则取1
				this.startPage = (pageCount - 2 * sideNum >= 1) ? pageCount - 2 * sideNum : 1;
			} else {//展示数量不超过总页码
				this.startPage = pageCount - 2 * sideNum;
			}
		} else {
			// In the middle, the window is centred on the current page. For example, page 5 of 20
			// with sideNum 2 gives startPage 3 and endPage 7.
			this.startPage = ((pageNum - sideNum) >= 1) ? (pageNum - sideNum) : 1;
		}
	}
	/**
	 * 获取分页的HTML
	 */
	public abstract String getPaginateHtml();

	/**
	 * 分页相关---结束
	 **/

	public int getSizeNum() {
		return sizeNum;
	}

	/**
	 * A new side count takes effect only at the next call to setTotalRowsAmount, which passes it
	 * to calcPage.
	 */
	public void setSizeNum(int sizeNum) {
		this.sizeNum = sizeNum;
	}

	public boolean isDefaultShow() {
		return isDefaultShow;
	}

	public void setDefaultShow(boolean defaultShow) {
		isDefaultShow = defaultShow;
	}
}
