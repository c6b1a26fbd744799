/*
 * Checks DefaultSplitPageInfo paging at 10 rows per page: the page count, clamping of the
 * requested page, the row range and the window of page links.
 */
package com.cysabex.core.common;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class SplitPageInfoTest {

    private static SplitPageInfo page(int current, int rows) {
        SplitPageInfo p = new DefaultSplitPageInfo(10);
        p.setCurrentPage(current);
        p.setTotalRowsAmount(rows);
        return p;
    }

    /** current, total, previous, next, first row, last row, window start, window end */
    private static void assertPage(SplitPageInfo p, int... v) {
        assertArrayEquals(v, new int[]{p.getCurrentPage(), p.getTotalPages(), p.getPreviousPage(), p.getNextPage(),
                p.getPageRowBegin(), p.getPageRowEnd(), p.getStartPage(), p.getEndPage()});
    }

    private static void assertWindow(int pageNum, int pageCount, int sideNum, int start, int end) {
        SplitPageInfo p = new DefaultSplitPageInfo();
        p.calcPage(pageNum, pageCount, sideNum);
        assertEquals(start + "-" + end, p.getStartPage() + "-" + p.getEndPage(), pageNum + "/" + pageCount);
    }

    @Test
    void middlePageOfNinetyFiveRows() {
        SplitPageInfo p = page(5, 95);
        // 95 rows make 10 pages; page 5 covers rows 41 to 50, with window 3 to 7.
        assertPage(p, 5, 10, 4, 6, 41, 50, 3, 7);
        assertTrue(p.getHasPrevious() && p.getHasNext() && p.getHasToFirstPage() && p.getHasLastPage());
        assertFalse(p.getListIsEmpty());
    }

    @Test
    void pageIsClampedAndLastPageHoldsTheRest() {
        SplitPageInfo last = page(9, 41);
        // 41 rows make 5 pages, so page 9 is clamped to 5, which holds only row 41.
        assertPage(last, 5, 5, 4, 5, 41, 41, 1, 5);
        assertFalse(last.getHasNext() || last.getHasLastPage());
        assertPage(page(4, 40), 4, 4, 3, 4, 31, 40, 1, 4);
        SplitPageInfo first = page(-1, 40);
        // A page number below 1 becomes page 1.
        assertPage(first, 1, 4, 1, 2, 1, 10, 1, 4);
        assertFalse(first.getHasPrevious() || first.getHasToFirstPage());
    }

    @Test
    void noRowsGivesPageZeroAndEmptyWindow() {
        SplitPageInfo p = page(3, 0);
        // With no rows the window is the empty range 1 to 0.
        assertPage(p, 0, 0, 0, 0, 0, 0, 1, 0);
        assertTrue(p.getListIsEmpty());
        assertFalse(p.getHasNext() || p.getHasPrevious() || p.getHasLastPage());
    }

    @Test
    void windowKeepsItsWidthAtTheEdges() {
        // Two pages on each side make a five-page window that moves inward at the edges: 1 to 5 at
        // page 1, and 6 to 10 at page 9 of 10.
        assertWindow(1, 10, 2, 1, 5);
        assertWindow(9, 10, 2, 6, 10);
        assertWindow(2, 2, 2, 1, 2);
    }
}
