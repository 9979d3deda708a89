/*
 * EpgListBean holds one decoded paged listing. js carries total_items, max_page_items and the data
 * list. Each DataBean is one programme entry with a channel id, name, description, start time,
 * duration and mark_archive. There are plain getters and setters with no checks, so unset ints
 * read as 0 and unset strings and lists read as null.
 */
package com.syrobex.ssstalker.live.bean;

import java.util.List;

/**
 * 解码 js对象
 */

public class EpgListBean {

    private JsBean js;
    private String text;

    public JsBean getJs() {
        return js;
    }

    public String getText() {
        return text;
    }

    public void setJs(JsBean js) {
        this.js = js;
    }

    public void setText(String text) {
        this.text = text;
    }

    public static class JsBean {

        /**
         * Both counts are 0 when they are never set, so anything that divides by max_page_items
         * must first check it is not zero.
         */
        private int total_items;
        private int max_page_items;
        /**
         * This is null rather than empty when it is never set.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public int getMax_page_items() {
            return max_page_items;
        }

        public int getTotal_items() {
            return total_items;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public void setMax_page_items(int max_page_items) {
            this.max_page_items = max_page_items;
        }

        public void setTotal_items(int total_items) {
            this.total_items = total_items;
        }

        public static class DataBean {

            /**
             * Both ids are Strings, so they have to be compared with equals, not ==.
             */
            private String id;
            private String ch_id;
            private String name;
            private String descr;
            private String t_time;//开始 HH:mm
            /**
             * As a worked example, a start of 20:30 with a duration of 5400 seconds (90 minutes)
             * runs until 22:00.
             */
            private int duration;//秒
            /**
             * This is a plain int that reads as 0 when it is never set.
             */
            private int mark_archive;

            public String getCh_id() {
                return ch_id;
            }

            public String getDescr() {
                return descr;
            }

            public int getDuration() {
                return duration;
            }

            public String getId() {
                return id;
            }

            public int getMark_archive() {
                return mark_archive;
            }

            public String getName() {
                return name;
            }

            public String getT_time() {
                return t_time;
            }

            public void setCh_id(String ch_id) {
                this.ch_id = ch_id;
            }

            public void setDescr(String descr) {
                this.descr = descr;
            }

            public void setDuration(int duration) {
                this.duration = duration;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setMark_archive(int mark_archive) {
                this.mark_archive = mark_archive;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setT_time(String t_time) {
                this.t_time = t_time;
            }
        }
    }
}
