/*
 * Plain holder for a paged list response: a text string plus a js object that holds the paging
 * counters and a list of DataBean entries. Each DataBean may in turn hold a list of CmdsBean
 * entries. Every class has a no-argument constructor and paired getters and setters, and nothing
 * checks or converts values. Lists and objects are stored and returned as the same references,
 * never copied.
 */
package com.syrobex.ssstalker.live.bean;

import java.util.List;

/**
 * 解码 js对象
 */

public class TvListBean {

    /**
     * Null until setJs is called; getJs returns that same object.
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
     * A static nested class; it holds the paging counters and the page's entries.
     */
    public static class JsBean {

        /**
         * These counters are plain ints that default to 0. Nothing here checks that they agree
         * with each other or with the size of data.
         */
        private int cur_page;
        private int max_page_items;
        private int total_items;
        private int selected_item;
        /**
         * Null until set. No empty list is created by default, so callers must check for null
         * before iterating.
         */
        private List<DataBean> data;

        public int getCur_page() {
            return cur_page;
        }

        /**
         * Returns the stored list itself, so adding or removing entries through it changes this
         * bean.
         */
        public List<DataBean> getData() {
            return data;
        }

        public int getMax_page_items() {
            return max_page_items;
        }

        public int getSelected_item() {
            return selected_item;
        }

        public int getTotal_items() {
            return total_items;
        }

        public void setCur_page(int cur_page) {
            this.cur_page = cur_page;
        }

        /**
         * Stores the given list without copying it; later changes to that list by the caller show
         * up here.
         */
        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public void setMax_page_items(int max_page_items) {
            this.max_page_items = max_page_items;
        }

        public void setSelected_item(int selected_item) {
            this.selected_item = selected_item;
        }

        public void setTotal_items(int total_items) {
            this.total_items = total_items;
        }

        /**
         * One entry of the list. Most fields are Strings, even where other fields of similar kind
         * are ints, so no value here is parsed or range-checked.
         */
        public static class DataBean {

            /**
             * id is a String here, while EpgTypeTimeShift.JsBean keeps its id as an int.
             */
            private String id;
            private String censored;
            private String name;
            private String number;
            private String hd;
            private String logo;
            private String count;
            private String status;
            private String genres_str;
            private String xmltv_id;
            private String tv_archive_duration;
            private String enable_tv_archive;
            private String enable_wowza_load_balancing;
            private String enable_monitoring;
            private String monitoring_status;
            /**
             * Typed as Object, so it accepts a value of any type, including null.
             */
            private Object monitoring_status_updated;
            private String tv_genre_id;
            private String allow_local_pvr;
            private String allow_local_timeshift;
            private String volume_correction;
            private String base_ch;
            private String bonus_ch;
            private String correct_time;
            private String cost;
            private String allow_pvr;
            private String cmd;
            private String cmd_1;
            private String cmd_2;
            private String cmd_3;
            private String modified;
            private String cur_playing;
            private String wowza_dvr;
            /**
             * These fields are primitive ints defaulting to 0, so an absent value and an explicit
             * 0 look the same to a caller.
             */
            private int open;
            private int use_http_tmp_link;
            private int wowza_tmp_link;
            private int use_load_balancing;
            private int pvr;
            private int lock;
            private int fav;
            /**
             * Typed as Object, so any value type is accepted and a caller must check the runtime
             * type before use.
             */
            private Object flussonic_dvr;
            private int archive;
            private String service_id;
            private String nginx_secure_link;
            private String mc_cmd;
            /**
             * Null until set; each element describes one entry of the nested list and carries its
             * own url.
             */
            private List<CmdsBean> cmds;
            /**
             * The element type is left open, so the elements are readable only as Object and
             * nothing can be added through the getter's wildcard type.
             */
            private List<?> epg;




            /**
             * The getters below return the stored value or reference unchanged. Unset String and
             * Object fields give null and unset int fields give 0.
             */
            public String getAllow_local_pvr() {
                return allow_local_pvr;
            }

            public String getAllow_local_timeshift() {
                return allow_local_timeshift;
            }

            public String getAllow_pvr() {
                return allow_pvr;
            }

            public int getArchive() {
                return archive;
            }

            public String getBase_ch() {
                return base_ch;
            }

            public String getBonus_ch() {
                return bonus_ch;
            }

            public String getCensored() {
                return censored;
            }

            public String getCmd() {
                return cmd;
            }

            public String getCmd_1() {
                return cmd_1;
            }

            public String getCmd_2() {
                return cmd_2;
            }

            public String getCmd_3() {
                return cmd_3;
            }

            /**
             * Returns the stored list itself, not a copy.
             */
            public List<CmdsBean> getCmds() {
                return cmds;
            }

            public String getCorrect_time() {
                return correct_time;
            }

            public String getCost() {
                return cost;
            }

            public String getCount() {
                return count;
            }

            public String getCur_playing() {
                return cur_playing;
            }

            public String getEnable_monitoring() {
                return enable_monitoring;
            }

            public String getEnable_tv_archive() {
                return enable_tv_archive;
            }

            public String getEnable_wowza_load_balancing() {
                return enable_wowza_load_balancing;
            }

            /**
             * Returns the stored list itself; its wildcard type lets callers read elements only as
             * Object.
             */
            public List<?> getEpg() {
                return epg;
            }

            public int getFav() {
                return fav;
            }

            /**
             * The caller gets whatever object was stored, or null.
             */
            public Object getFlussonic_dvr() {
                return flussonic_dvr;
            }

            public String getGenres_str() {
                return genres_str;
            }

            public String getHd() {
                return hd;
            }

            public String getId() {
                return id;
            }

            public int getLock() {
                return lock;
            }

            public String getLogo() {
                return logo;
            }

            public String getMc_cmd() {
                return mc_cmd;
            }

            public String getModified() {
                return modified;
            }

            public String getMonitoring_status() {
                return monitoring_status;
            }

            /**
             * The caller gets whatever object was stored, or null.
             */
            public Object getMonitoring_status_updated() {
                return monitoring_status_updated;
            }

            public String getName() {
                return name;
            }

            public String getNginx_secure_link() {
                return nginx_secure_link;
            }

            public String getNumber() {
                return number;
            }

            public int getOpen() {
                return open;
            }

            public int getPvr() {
                return pvr;
            }

            public String getService_id() {
                return service_id;
            }

            public String getStatus() {
                return status;
            }

            public String getTv_archive_duration() {
                return tv_archive_duration;
            }

            public String getTv_genre_id() {
                return tv_genre_id;
            }

            public int getUse_http_tmp_link() {
                return use_http_tmp_link;
            }

            public int getUse_load_balancing() {
                return use_load_balancing;
            }

            public String getVolume_correction() {
                return volume_correction;
            }

            public String getWowza_dvr() {
                return wowza_dvr;
            }

            public int getWowza_tmp_link() {
                return wowza_tmp_link;
            }

            public String getXmltv_id() {
                return xmltv_id;
            }

            /**
             * The setters below assign their argument unchanged. Null, empty or out-of-range
             * values are all accepted.
             */
            public void setAllow_local_pvr(String allow_local_pvr) {
                this.allow_local_pvr = allow_local_pvr;
            }

            public void setAllow_local_timeshift(String allow_local_timeshift) {
                this.allow_local_timeshift = allow_local_timeshift;
            }

            public void setAllow_pvr(String allow_pvr) {
                this.allow_pvr = allow_pvr;
            }

            public void setArchive(int archive) {
                this.archive = archive;
            }

            public void setBase_ch(String base_ch) {
                this.base_ch = base_ch;
            }

            public void setBonus_ch(String bonus_ch) {
                this.bonus_ch = bonus_ch;
            }

            public void setCensored(String censored) {
                this.censored = censored;
            }

            public void setCmd(String cmd) {
                this.cmd = cmd;
            }

            public void setCmd_1(String cmd_1) {
                this.cmd_1 = cmd_1;
            }

            public void setCmd_2(String cmd_2) {
                this.cmd_2 = cmd_2;
            }

            public void setCmd_3(String cmd_3) {
                this.cmd_3 = cmd_3;
            }

            /**
             * Stores the given list without copying it.
             */
            public void setCmds(List<CmdsBean> cmds) {
                this.cmds = cmds;
            }

            public void setCorrect_time(String correct_time) {
                this.correct_time = correct_time;
            }

            public void setCost(String cost) {
                this.cost = cost;
            }

            public void setCount(String count) {
                this.count = count;
            }

            public void setCur_playing(String cur_playing) {
                this.cur_playing = cur_playing;
            }

            public void setEnable_monitoring(String enable_monitoring) {
                this.enable_monitoring = enable_monitoring;
            }

            public void setEnable_tv_archive(String enable_tv_archive) {
                this.enable_tv_archive = enable_tv_archive;
            }

            public void setEnable_wowza_load_balancing(String enable_wowza_load_balancing) {
                this.enable_wowza_load_balancing = enable_wowza_load_balancing;
            }

            /**
             * Accepts a list of any element type and stores it without copying.
             */
            public void setEpg(List<?> epg) {
                this.epg = epg;
            }

            public void setFav(int fav) {
                this.fav = fav;
            }

            /**
             * Accepts any object, including null.
             */
            public void setFlussonic_dvr(Object flussonic_dvr) {
                this.flussonic_dvr = flussonic_dvr;
            }

            public void setGenres_str(String genres_str) {
                this.genres_str = genres_str;
            }

            public void setHd(String hd) {
                this.hd = hd;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setLock(int lock) {
                this.lock = lock;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public void setMc_cmd(String mc_cmd) {
                this.mc_cmd = mc_cmd;
            }

            public void setModified(String modified) {
                this.modified = modified;
            }

            public void setMonitoring_status(String monitoring_status) {
                this.monitoring_status = monitoring_status;
            }

            /**
             * Accepts any object, including null.
             */
            public void setMonitoring_status_updated(Object monitoring_status_updated) {
                this.monitoring_status_updated = monitoring_status_updated;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setNginx_secure_link(String nginx_secure_link) {
                this.nginx_secure_link = nginx_secure_link;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public void setOpen(int open) {
                this.open = open;
            }

            public void setPvr(int pvr) {
                this.pvr = pvr;
            }

            public void setService_id(String service_id) {
                this.service_id = service_id;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setTv_archive_duration(String tv_archive_duration) {
                this.tv_archive_duration = tv_archive_duration;
            }

            public void setTv_genre_id(String tv_genre_id) {
                this.tv_genre_id = tv_genre_id;
            }

            /**
             * Takes an int here, while CmdsBean's field of the same name takes a String.
             */
            public void setUse_http_tmp_link(int use_http_tmp_link) {
                this.use_http_tmp_link = use_http_tmp_link;
            }

            public void setUse_load_balancing(int use_load_balancing) {
                this.use_load_balancing = use_load_balancing;
            }

            public void setVolume_correction(String volume_correction) {
                this.volume_correction = volume_correction;
            }

            public void setWowza_dvr(String wowza_dvr) {
                this.wowza_dvr = wowza_dvr;
            }

            public void setWowza_tmp_link(int wowza_tmp_link) {
                this.wowza_tmp_link = wowza_tmp_link;
            }

            public void setXmltv_id(String xmltv_id) {
                this.xmltv_id = xmltv_id;
            }

            /**
             * One nested entry of cmds. Every field is a String, including use_http_tmp_link,
             * wowza_tmp_link, use_load_balancing and nginx_secure_link, which are typed
             * differently in DataBean.
             */
            public static class CmdsBean {

                /**
                 * Every field stays null until its setter is called; there are no defaults or
                 * checks.
                 */
                private String id;
                private String url;
                private String status;
                private String enable_monitoring;
                private String enable_balancer_monitoring;
                private String changed;
                private String use_http_tmp_link;
                private String wowza_tmp_link;
                private String use_load_balancing;
                private String nginx_secure_link;
                private String flussonic_tmp_link;
                /**
                 * Kept as a String and never checked against the enclosing DataBean's id.
                 */
                private String ch_id;
                /**
                 * A String, so any ordering by it would compare text, not numbers, unless the
                 * caller parses it.
                 */
                private String priority;
                private String user_agent_filter;



                /**
                 * The getters below return the stored Strings unchanged, null if never set.
                 */
                public String getCh_id() {
                    return ch_id;
                }

                public String getChanged() {
                    return changed;
                }

                public String getEnable_balancer_monitoring() {
                    return enable_balancer_monitoring;
                }

                public String getEnable_monitoring() {
                    return enable_monitoring;
                }

                public String getFlussonic_tmp_link() {
                    return flussonic_tmp_link;
                }

                public String getId() {
                    return id;
                }

                public String getNginx_secure_link() {
                    return nginx_secure_link;
                }

                public String getPriority() {
                    return priority;
                }

                public String getStatus() {
                    return status;
                }

                public String getUrl() {
                    return url;
                }

                public String getUse_http_tmp_link() {
                    return use_http_tmp_link;
                }

                public String getUse_load_balancing() {
                    return use_load_balancing;
                }

                public String getUser_agent_filter() {
                    return user_agent_filter;
                }

                public String getWowza_tmp_link() {
                    return wowza_tmp_link;
                }



                /**
                 * The setters below store their argument unchanged, with no trimming or
                 * validation.
                 */
                public void setCh_id(String ch_id) {
                    this.ch_id = ch_id;
                }



                public void setChanged(String changed) {
                    this.changed = changed;
                }

                public void setEnable_balancer_monitoring(String enable_balancer_monitoring) {
                    this.enable_balancer_monitoring = enable_balancer_monitoring;
                }

                public void setEnable_monitoring(String enable_monitoring) {
                    this.enable_monitoring = enable_monitoring;
                }

                public void setFlussonic_tmp_link(String flussonic_tmp_link) {
                    this.flussonic_tmp_link = flussonic_tmp_link;
                }

                public void setId(String id) {
                    this.id = id;
                }



                public void setNginx_secure_link(String nginx_secure_link) {
                    this.nginx_secure_link = nginx_secure_link;
                }

                public void setPriority(String priority) {
                    this.priority = priority;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                /**
                 * Stores the string as given; it is never parsed or checked as a URL here.
                 */
                public void setUrl(String url) {
                    this.url = url;
                }

                /**
                 * Takes a String here, unlike DataBean's int field of the same name.
                 */
                public void setUse_http_tmp_link(String use_http_tmp_link) {
                    this.use_http_tmp_link = use_http_tmp_link;
                }

                public void setUse_load_balancing(String use_load_balancing) {
                    this.use_load_balancing = use_load_balancing;
                }

                public void setUser_agent_filter(String user_agent_filter) {
                    this.user_agent_filter = user_agent_filter;
                }

                public void setWowza_tmp_link(String wowza_tmp_link) {
                    this.wowza_tmp_link = wowza_tmp_link;
                }
            }
        }
    }
}
