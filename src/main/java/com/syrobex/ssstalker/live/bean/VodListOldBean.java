/*
 * Holds one page of a listing as plain data: an outer wrapper carries a payload object and a text
 * string, the payload carries paging counters and a list of items, and each item carries many
 * descriptive fields. None of the three classes computes anything; every method only reads or
 * writes one field, so values come out exactly as they were put in, with no validation, parsing or
 * defaults beyond Java's own. The nesting runs one way only: the wrapper points to the payload,
 * the payload points to its item list, and items hold no reference back to either. Fields that
 * were never set read as null for references, 0 for int and false for boolean, so callers must
 * tell a missing value apart from a real zero or false themselves.
 */
package com.syrobex.ssstalker.live.bean;

import java.util.List;

/**
 * Final, so it cannot be subclassed, but the two nested classes are static and not final, so they
 * can be created and extended on their own without an outer instance.
 */
public final class VodListOldBean {
    /**
     * Null until setJs is called, so a caller walking down to the item list must check each level
     * for null before going deeper.
     */
    private JsBean js;
    /**
     * Kept separate from the payload and never read or checked by any code here.
     */
    private String text;

    /**
     * Returns the stored reference itself, so changes made through the returned object also show
     * up through this wrapper.
     */
    public JsBean getJs() {
        return js;
    }

    public String getText() {
        return text;
    }

    /**
     * Stores the reference without copying it, so the caller and this wrapper share one payload
     * object after the call.
     */
    public void setJs(JsBean js) {
        this.js = js;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Paging state and the items of one page. The counters and the list are stored independently,
     * so nothing here keeps the list size, the page number or the selected index consistent with
     * one another.
     */
    public static class JsBean {
        /**
         * Unlike the other counters this is a String, so any arithmetic needs a parse first, and a
         * null or non-numeric value must be handled at that point; for example "45" parsed to 45
         * with 14 items per page gives 4 pages by ceiling division, (45 + 14 - 1) / 14.
         */
        private String total_items;
        /**
         * Defaults to 0 when never set, so dividing by it without a check would throw
         * ArithmeticException.
         */
        private int max_page_items;
        /**
         * A plain int with no range check; whether counting starts at 0 or 1 is not fixed by this
         * class.
         */
        private int cur_page;
        /**
         * Not tied to the list, so it may point past the end of data; check it against data.size()
         * before using it as an index.
         */
        private int selected_item;
        /**
         * May be null rather than empty when never set, so test for null before iterating.
         */
        private List<DataBean> data;

        public String getTotal_items() {
            return total_items;
        }

        public int getMax_page_items() {
            return max_page_items;
        }

        public int getCur_page() {
            return cur_page;
        }

        public int getSelected_item() {
            return selected_item;
        }

        /**
         * Returns the live list, not a copy, so adding to or removing from the result changes what
         * this payload holds.
         */
        public List<DataBean> getData() {
            return data;
        }

        public void setTotal_items(String total_items) {
            this.total_items = total_items;
        }

        public void setMax_page_items(int max_page_items) {
            this.max_page_items = max_page_items;
        }

        public void setCur_page(int cur_page) {
            this.cur_page = cur_page;
        }

        public void setSelected_item(int selected_item) {
            this.selected_item = selected_item;
        }

        /**
         * Keeps the given list itself, so later changes the caller makes to that list are seen
         * here as well.
         */
        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One listed item. Almost every field is a String, even where the name suggests a number,
         * a flag or a date, so callers parse or compare strings themselves; only hd, sd, fav,
         * for_rent, lock and low_quality are int, series is boolean, and four fields are Object.
         */
        public static class DataBean {
            /**
             * Held as a String, so compare ids with equals rather than ==, and parse them first if
             * numeric order is needed.
             */
            private String id;
            private String owner;
            private String name;
            private String old_name;
            private String fname;
            private String description;
            private String pic;
            private String path;
            private String file;
            private String category_id;
            /**
             * The four numbered genre fields are separate slots rather than a list; an unused slot
             * is simply null or whatever string was stored, and nothing here collects or
             * deduplicates them.
             */
            private String genre_id_1;
            private String genre_id_2;
            private String genre_id_3;
            private String genre_id_4;
            /**
             * Kept apart from the plain numbered genre fields above; the two sets are stored
             * independently and nothing here relates one to the other.
             */
            private String cat_genre_id_1;
            private String cat_genre_id_2;
            private String cat_genre_id_3;
            private String cat_genre_id_4;
            private String cost;
            private String time;
            private String count;
            private String count_first_0_5;
            private String count_second_0_5;
            private String comments;
            /**
             * An int, while the similar high_quality and disable_for_hd_devices fields are
             * Strings, so tests on these must use the matching type.
             */
            private int hd;
            /**
             * The only boolean field, so its accessor follows the JavaBeans is-prefix form,
             * isSeries, rather than a get-prefix.
             */
            private boolean series;
            private String status;
            private String disable_for_hd_devices;
            private String protocol;
            private String added;
            private String rtsp_url;
            /**
             * An int like hd; both default to 0 when never set, so 0 cannot be told apart from
             * absent.
             */
            private int sd;
            private String week_and_more;
            private String country;
            private String volume_correction;
            /**
             * Typed as Object, so it can hold any kind of value; callers must check the runtime
             * type with instanceof before casting, or a ClassCastException follows.
             */
            private Object rate;
            /**
             * Object like rate, while rating_last_update nearby is a String; the two are separate
             * fields and neither one updates the other.
             */
            private Object last_rate_update;
            private String rating_last_update;
            /**
             * Object with no type guarantee; a numeric check or a cast needs an instanceof test
             * first.
             */
            private Object age;
            /**
             * Object as well, so string handling needs toString or an instanceof check, and null
             * must be handled before calling any method on it.
             */
            private Object rating_mpaa;
            private String director;
            private String actors;
            private String year;
            private String screenshots;
            private String kinopoisk_id;
            private String rating_kinopoisk;
            private String rating_count_kinopoisk;
            private String rating_imdb;
            private String rating_count_imdb;
            /**
             * Stored apart from the numbered genre slots and from genres_str; nothing here derives
             * one of them from another.
             */
            private String genre_id;
            /**
             * A String flag, unlike the int flag low_quality further down; keep the type in mind
             * when testing either one.
             */
            private String high_quality;
            private String accessed;
            /**
             * Stored and returned unchanged, with no check of its contents.
             */
            private String cmd;
            private String for_sd_stb;
            private String censored;
            private String vote_video_good;
            private String vote_video_bad;
            private String vote_sound_good;
            private String vote_sound_bad;
            /**
             * A single string kept alongside the id fields, not built from them, so it can
             * disagree with them if they are set separately.
             */
            private String genres_str;
            /**
             * The int fields fav, for_rent, lock and low_quality default to 0 when never set.
             */
            private int fav;
            private int for_rent;
            private String last_played;
            private int lock;
            private int low_quality;
            private String o_name;
            private String screenshot_uri;

            public String getDirector() {
                return director;
            }

            public String getActors() {
                return actors;
            }

            public String getYear() {
                return year;
            }

            public String getScreenshots() {
                return screenshots;
            }

            public String getKinopoisk_id() {
                return kinopoisk_id;
            }

            public String getRating_kinopoisk() {
                return rating_kinopoisk;
            }

            public String getRating_count_kinopoisk() {
                return rating_count_kinopoisk;
            }

            public String getRating_imdb() {
                return rating_imdb;
            }

            public String getRating_count_imdb() {
                return rating_count_imdb;
            }

            public String getGenre_id() {
                return genre_id;
            }

            public String getHigh_quality() {
                return high_quality;
            }

            public String getCensored() {
                return censored;
            }

            public String getCountry() {
                return country;
            }

            /**
             * The declared return type is Object, so the caller chooses how to interpret the value
             * after checking its type.
             */
            public Object getRate() {
                return rate;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getOld_name() {
                return old_name;
            }

            public String getFname() {
                return fname;
            }

            public String getDescription() {
                return description;
            }

            public String getPic() {
                return pic;
            }

            public String getPath() {
                return path;
            }

            public String getFile() {
                return file;
            }

            public String getCategory_id() {
                return category_id;
            }

            public String getGenre_id_1() {
                return genre_id_1;
            }

            public String getGenre_id_2() {
                return genre_id_2;
            }

            public String getGenre_id_3() {
                return genre_id_3;
            }

            public String getGenre_id_4() {
                return genre_id_4;
            }

            public String getCat_genre_id_1() {
                return cat_genre_id_1;
            }

            public String getCat_genre_id_2() {
                return cat_genre_id_2;
            }

            public String getCat_genre_id_3() {
                return cat_genre_id_3;
            }

            public String getCat_genre_id_4() {
                return cat_genre_id_4;
            }

            public String getCost() {
                return cost;
            }

            public String getTime() {
                return time;
            }

            public String getCount() {
                return count;
            }

            public String getCount_first_0_5() {
                return count_first_0_5;
            }

            public String getCount_second_0_5() {
                return count_second_0_5;
            }

            /**
             * Returns the raw int; no mapping to a boolean or to a level is done here.
             */
            public int getHd() {
                return hd;
            }

            public String getStatus() {
                return status;
            }

            public String getDisable_for_hd_devices() {
                return disable_for_hd_devices;
            }

            public String getAdded() {
                return added;
            }

            public String getRating_last_update() {
                return rating_last_update;
            }

            public String getProtocol() {
                return protocol;
            }

            public String getRtsp_url() {
                return rtsp_url;
            }

            public int getSd() {
                return sd;
            }

            public String getWeek_and_more() {
                return week_and_more;
            }

            public String getOwner() {
                return owner;
            }

            public void setOwner(String owner) {
                this.owner = owner;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setOld_name(String old_name) {
                this.old_name = old_name;
            }

            public void setFname(String fname) {
                this.fname = fname;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public void setFile(String file) {
                this.file = file;
            }

            public void setCategory_id(String category_id) {
                this.category_id = category_id;
            }

            public void setGenre_id_1(String genre_id_1) {
                this.genre_id_1 = genre_id_1;
            }

            public void setGenre_id_2(String genre_id_2) {
                this.genre_id_2 = genre_id_2;
            }

            public void setGenre_id_3(String genre_id_3) {
                this.genre_id_3 = genre_id_3;
            }

            public void setGenre_id_4(String genre_id_4) {
                this.genre_id_4 = genre_id_4;
            }

            public void setCat_genre_id_1(String cat_genre_id_1) {
                this.cat_genre_id_1 = cat_genre_id_1;
            }

            public void setCat_genre_id_2(String cat_genre_id_2) {
                this.cat_genre_id_2 = cat_genre_id_2;
            }

            public void setCat_genre_id_3(String cat_genre_id_3) {
                this.cat_genre_id_3 = cat_genre_id_3;
            }

            public void setCat_genre_id_4(String cat_genre_id_4) {
                this.cat_genre_id_4 = cat_genre_id_4;
            }

            public void setCost(String cost) {
                this.cost = cost;
            }

            public void setTime(String time) {
                this.time = time;
            }

            /**
             * Returns the String as stored, or null when never set.
             */
            public String getFor_sd_stb() {
                return for_sd_stb;
            }

            public void setCount(String count) {
                this.count = count;
            }

            public void setCount_first_0_5(String count_first_0_5) {
                this.count_first_0_5 = count_first_0_5;
            }

            public void setCount_second_0_5(String count_second_0_5) {
                this.count_second_0_5 = count_second_0_5;
            }

            public void setHd(int hd) {
                this.hd = hd;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setDisable_for_hd_devices(String disable_for_hd_devices) {
                this.disable_for_hd_devices = disable_for_hd_devices;
            }

            public void setAdded(String added) {
                this.added = added;
            }

            public void setRating_last_update(String rating_last_update) {
                this.rating_last_update = rating_last_update;
            }

            public String getCmd() {
                return cmd;
            }

            public void setProtocol(String protocol) {
                this.protocol = protocol;
            }

            public void setRtsp_url(String rtsp_url) {
                this.rtsp_url = rtsp_url;
            }

            public void setSd(int sd) {
                this.sd = sd;
            }

            public void setWeek_and_more(String week_and_more) {
                this.week_and_more = week_and_more;
            }

            public void setDirector(String director) {
                this.director = director;
            }

            public void setActors(String actors) {
                this.actors = actors;
            }

            public String getVote_video_good() {
                return vote_video_good;
            }

            public void setYear(String year) {
                this.year = year;
            }

            public void setScreenshots(String screenshots) {
                this.screenshots = screenshots;
            }

            public void setKinopoisk_id(String kinopoisk_id) {
                this.kinopoisk_id = kinopoisk_id;
            }

            public void setRating_kinopoisk(String rating_kinopoisk) {
                this.rating_kinopoisk = rating_kinopoisk;
            }

            public void setRating_count_kinopoisk(String rating_count_kinopoisk) {
                this.rating_count_kinopoisk = rating_count_kinopoisk;
            }

            public void setRating_imdb(String rating_imdb) {
                this.rating_imdb = rating_imdb;
            }

            public void setRating_count_imdb(String rating_count_imdb) {
                this.rating_count_imdb = rating_count_imdb;
            }

            public void setGenre_id(String genre_id) {
                this.genre_id = genre_id;
            }

            public void setHigh_quality(String high_quality) {
                this.high_quality = high_quality;
            }

            public String getAccessed() {
                return accessed;
            }

            public void setCensored(String censored) {
                this.censored = censored;
            }

            public String getGenres_str() {
                return genres_str;
            }

            public String getVote_sound_bad() {
                return vote_sound_bad;
            }

            public void setCountry(String country) {
                this.country = country;
            }

            public String getVolume_correction() {
                return volume_correction;
            }

            public void setVote_video_good(String vote_video_good) {
                this.vote_video_good = vote_video_good;
            }

            public String getVote_sound_good() {
                return vote_sound_good;
            }

            /**
             * Takes any Object without checking its type, so a later cast by a reader may fail if
             * an unexpected type was stored.
             */
            public void setRate(Object rate) {
                this.rate = rate;
            }

            public void setAccessed(String accessed) {
                this.accessed = accessed;
            }

            public void setCmd(String cmd) {
                this.cmd = cmd;
            }

            public void setFor_sd_stb(String for_sd_stb) {
                this.for_sd_stb = for_sd_stb;
            }

            public void setVote_video_bad(String vote_video_bad) {
                this.vote_video_bad = vote_video_bad;
            }

            public void setVote_sound_good(String vote_sound_good) {
                this.vote_sound_good = vote_sound_good;
            }

            public void setVote_sound_bad(String vote_sound_bad) {
                this.vote_sound_bad = vote_sound_bad;
            }

            public void setGenres_str(String genres_str) {
                this.genres_str = genres_str;
            }

            public void setVolume_correction(String volume_correction) {
                this.volume_correction = volume_correction;
            }

            /**
             * Typed like rate, so the same instanceof check applies before use.
             */
            public Object getAge() {
                return age;
            }

            public void setAge(Object age) {
                this.age = age;
            }

            public String getComments() {
                return comments;
            }

            public void setComments(String comments) {
                this.comments = comments;
            }

            /**
             * Returns 0 when never set, the same as an explicit 0.
             */
            public int getFav() {
                return fav;
            }

            public void setFav(int fav) {
                this.fav = fav;
            }

            public int getFor_rent() {
                return for_rent;
            }

            public void setFor_rent(int for_rent) {
                this.for_rent = for_rent;
            }

            public String getLast_played() {
                return last_played;
            }

            public void setLast_played(String last_played) {
                this.last_played = last_played;
            }

            public Object getLast_rate_update() {
                return last_rate_update;
            }

            public void setLast_rate_update(Object last_rate_update) {
                this.last_rate_update = last_rate_update;
            }

            /**
             * Plain getter for an int field; the name lock has nothing to do with Java thread
             * locking, and there is no synchronization anywhere in these classes.
             */
            public int getLock() {
                return lock;
            }

            public void setLock(int lock) {
                this.lock = lock;
            }

            public int getLow_quality() {
                return low_quality;
            }

            public void setLow_quality(int low_quality) {
                this.low_quality = low_quality;
            }

            public String getO_name() {
                return o_name;
            }

            public void setO_name(String o_name) {
                this.o_name = o_name;
            }

            /**
             * Returns whatever object was stored; the caller must test for null and for the type
             * before use.
             */
            public Object getRating_mpaa() {
                return rating_mpaa;
            }

            public void setRating_mpaa(Object rating_mpaa) {
                this.rating_mpaa = rating_mpaa;
            }

            /**
             * Kept separately from screenshots and pic; nothing here builds one from another.
             */
            public String getScreenshot_uri() {
                return screenshot_uri;
            }

            public void setScreenshot_uri(String screenshot_uri) {
                this.screenshot_uri = screenshot_uri;
            }

            /**
             * Paired with setVote_video_bad further up; the getters and setters are not grouped by
             * field, so search by name when changing one.
             */
            public String getVote_video_bad() {
                return vote_video_bad;
            }

            /**
             * Returns false both when the item was set to false and when the field was never set.
             */
            public boolean isSeries() {
                return series;
            }

            /**
             * Overwrites the flag directly; no other field changes with it.
             */
            public void setSeries(boolean series) {
                this.series = series;
            }
        }
    }
}
