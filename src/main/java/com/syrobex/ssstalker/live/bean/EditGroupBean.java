/*
 * EditGroupBean is one row of the group editor, filled in by its constructor. Nothing can change
 * the title or the two ids after that. Only the shown flag can be changed later, through
 * setaBoolean.
 */
package com.syrobex.ssstalker.live.bean;

/**
 * 编辑分组的一行 (不是解码的): 分组名称, 分组 id, 是否显示
 */

public class EditGroupBean {

    private String title;
    private String date;//显示的分组 id
    private String file_size;//保存用的分组 id
    private boolean aBoolean;//是否显示

    public EditGroupBean(String title, String date, String file_size, boolean aBoolean) {
        this.title = title;
        this.date = date;
        this.file_size = file_size;
        this.aBoolean = aBoolean;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getFile_size() {
        return file_size;
    }

    public boolean getaBoolean() {
        return aBoolean;
    }

    public void setaBoolean(boolean aBoolean) {
        this.aBoolean = aBoolean;
    }
}
