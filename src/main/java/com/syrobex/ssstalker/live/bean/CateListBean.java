/*
 * CateListBean holds one decoded reply: a text field and a list of JsBean entries, each with an
 * id, a title and an alias. The setters accept any value without checks. Any field that is never
 * set stays null, so callers must handle a null js list and null strings.
 */
package com.syrobex.ssstalker.live.bean;

import java.util.List;

/**
 * 解码 js对象
 */

public class CateListBean {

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

        private String id;//"*" = 全部
        private String title;
        private String alias;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getAlias() {
            return alias;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }
    }
}
