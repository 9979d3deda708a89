/*
 * Plain holder for a response made of a text string and a nested js object. The js object carries
 * cmd, download_cmd, to_file, storage_id, load, error and a numeric id. It only stores and returns
 * values, with no validation: unset Strings stay null and id stays 0.
 */
package com.syrobex.ssstalker.live.bean;

/**
 * 解码 js对象
 */

public class EpgTypeTimeShift {

    /**
     * Null until setJs is called. getJs returns the same instance, so changes made through it show
     * up here.
     */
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

    /**
     * Declared as a static nested class, so it can be created without an outer instance. id is its
     * only int field; all the others are Strings.
     */
    public static class JsBean {

        private String cmd;
        private String error;

        private String download_cmd;
        private String to_file;
        private String storage_id;
        private String load;
        /**
         * Primitive, so a missing value reads as 0 and can't be told apart from a real 0.
         */
        private int id;


        public String getCmd() {
            return cmd;
        }

        public String getDownload_cmd() {
            return download_cmd;
        }

        public String getError() {
            return error;
        }

        public int getId() {
            return id;
        }

        public String getLoad() {
            return load;
        }

        public String getStorage_id() {
            return storage_id;
        }

        public String getTo_file() {
            return to_file;
        }



        public void setCmd(String cmd) {
            this.cmd = cmd;
        }



        public void setDownload_cmd(String download_cmd) {
            this.download_cmd = download_cmd;
        }

        public void setError(String error) {
            this.error = error;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLoad(String load) {
            this.load = load;
        }

        public void setStorage_id(String storage_id) {
            this.storage_id = storage_id;
        }

        public void setTo_file(String to_file) {
            this.to_file = to_file;
        }


    }
}
