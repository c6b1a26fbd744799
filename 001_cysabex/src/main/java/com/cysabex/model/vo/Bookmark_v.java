/*
 * Serializable holder for one named bookmark: a string value, an Integer code and a list of string
 * rows, exposed through plain getters and setters that perform no checks.
 */
package com.cysabex.model.vo;

import java.io.Serializable;
import java.util.List;

public class Bookmark_v implements Serializable {

    /**
     * Fixed at 1L, so serialized instances stay readable while later field changes remain
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private String bookmarkName;
    private String value;
    private Integer lb;
    /**
     * Each element is one row as a String array; the setter keeps the caller's list by reference.
     */
    private List<String[]> tableList;

    public String getBookmarkName() {
        return bookmarkName;
    }

    public void setBookmarkName(String bookmarkName) {
        this.bookmarkName = bookmarkName;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Integer getLb() {
        return lb;
    }

    public void setLb(Integer lb) {
        this.lb = lb;
    }

    public List<String[]> getTableList() {
        return tableList;
    }

    public void setTableList(List<String[]> tableList) {
        this.tableList = tableList;
    }
}
