/*
 * Plain holder for a response made of a text string plus a list of js entries, one per day. Each
 * entry holds two strings and a today flag. It only stores and returns values; unset fields stay
 * null, or 0 for today.
 */
package com.syrobex.ssstalker.live.bean;

import java.util.List;

/**
 * 解码 js对象
 */

public class WeekListBean {

    private String text;
    /**
     * A list here, unlike the single js object in TvListBean and EpgTypeTimeShift. It is null
     * until setJs is called and is returned without copying.
     */
    private List<JsBean> js;

    public String getText() {
        return text;
    }

    public List<JsBean> getJs() {
        return js;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Stores the given list without copying it, so later changes by the caller show up here.
     */
    public void setJs(List<JsBean> js) {
        this.js = js;
    }

    public static class JsBean {

        private String f_human;//星期
        private String f_mysql;//日期
        /**
         * A primitive int defaulting to 0; nothing here checks how many entries carry a non-zero
         * value.
         */
        private int today;

        public String getF_human() {
            return f_human;
        }

        public String getF_mysql() {
            return f_mysql;
        }

        public int getToday() {
            return today;
        }

        public void setF_human(String f_human) {
            this.f_human = f_human;
        }

        public void setF_mysql(String f_mysql) {
            this.f_mysql = f_mysql;
        }

        public void setToday(int today) {
            this.today = today;
        }
    }
}
