/*
 * Mutable holder tying a file group id, a path, a stored name and an original name to a
 * CallbackScript and a list of Bookmark_v entries, all set and read through plain accessors. It
 * has no constructor logic, so every field stays null until its setter is called.
 */
package com.cysabex.model.vo;

import com.cysabex.core.common.CallbackScript;

import java.util.List;

public class FileConverter_v {

    private String file_group_id;

    private String filePath;

    private String fileName;

    private String origName;

    /**
     * Package-private, unlike the private fields above, so classes in this package can read or
     * replace it without the accessors.
     */
    CallbackScript callbackScript;
    /**
     * The setter stores the caller's list itself, so later changes to that list show through the
     * getter.
     */
    List<Bookmark_v> bookmark_vList;

    public String getFile_group_id() {
        return file_group_id;
    }

    public void setFile_group_id(String file_group_id) {
        this.file_group_id = file_group_id;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public CallbackScript getCallbackScript() {
        return callbackScript;
    }

    public void setCallbackScript(CallbackScript callbackScript) {
        this.callbackScript = callbackScript;
    }

    public List<Bookmark_v> getBookmark_vList() {
        return bookmark_vList;
    }

    public void setBookmark_vList(List<Bookmark_v> bookmark_vList) {
        this.bookmark_vList = bookmark_vList;
    }


    public String getOrigName() {
        return origName;
    }

    public void setOrigName(String origName) {
        this.origName = origName;
    }

}
