/*
 * ShortEpgBean holds a decoded short programme list: text plus JsBean entries, each with a name, a
 * start and an end. Times stay as text and are never parsed here. Because of that, an entry
 * running from 23:30 to 00:30 has an end string that sorts before its start.
 */
package com.syrobex.ssstalker.live.bean;

import java.util.List;

/**
 * 解码 js对象
 */

public class ShortEpgBean {

    private String text;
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

    public void setJs(List<JsBean> js) {
        this.js = js;
    }

    public static class JsBean {

        private String name;
        private String t_time;//开始 HH:mm
        private String t_time_to;//结束 HH:mm

        public String getName() {
            return name;
        }

        public String getT_time() {
            return t_time;
        }

        public String getT_time_to() {
            return t_time_to;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setT_time(String t_time) {
            this.t_time = t_time;
        }

        public void setT_time_to(String t_time_to) {
            this.t_time_to = t_time_to;
        }
    }
}
