/*
 * Holds a list-response payload as a tree of plain mutable objects: an outer object with one
 * nested JsBean, and a JsBean with four int counters and a list of DataBean entries. Each DataBean
 * carries the attributes of one entry as Strings, ints and one List of Integer. No method
 * computes, validates or converts anything; every getter returns the field as stored and every
 * setter overwrites it. Objects are wired together only through setters, so a reader walks
 * getJs(), then getData(), then each entry, and any link never set is null.
 */
package com.syrobex.ssstalker.live.bean;

import java.util.List;

/**
 * No constructor is declared, so the implicit no-arg one leaves js null; chaining
 * getJs().getData() on a fresh instance throws NullPointerException until setJs has been called.
 */
public class VodSerialListBean {

    /**
     * The only state of the outer object; nothing here keeps it non-null once set, since
     * setJs(null) is accepted.
     */
    private JsBean js;

    public JsBean getJs() {
        return js;
    }

    /**
     * Keeps the caller's JsBean reference rather than a copy, so later changes made through that
     * reference show up here as well.
     */
    public void setJs(JsBean js) {
        this.js = js;
    }

    /**
     * Static nested, so it can be built on its own as new VodSerialListBean.JsBean() without an
     * outer instance, then attached with setJs.
     */
    public static class JsBean {

        /**
         * These four ints start at 0 and nothing relates them to each other or to the size of
         * data, so a counter that was never set reads the same as one explicitly set to 0.
         */
        private int total_items;
        private int max_page_items;
        private int cur_page;
        private int selected_item;
        /**
         * Stays null until setData is called; callers should test for null separately from an
         * empty list, because iterating a null list throws while an empty one simply yields
         * nothing.
         */
        private List<DataBean> data;

        /**
         * The accessor names follow the JavaBean pattern with the underscore kept, so this pair
         * exposes a property named total_items rather than a camel-case name.
         */
        public int getTotal_items() {
            return total_items;
        }

        public void setTotal_items(int total_items) {
            this.total_items = total_items;
        }

        public int getMax_page_items() {
            return max_page_items;
        }

        public void setMax_page_items(int max_page_items) {
            this.max_page_items = max_page_items;
        }

        public int getCur_page() {
            return cur_page;
        }

        public void setCur_page(int cur_page) {
            this.cur_page = cur_page;
        }

        public int getSelected_item() {
            return selected_item;
        }

        public void setSelected_item(int selected_item) {
            this.selected_item = selected_item;
        }

        /**
         * Returns the stored list itself, not a copy; adding or removing entries through the
         * returned list changes this object's contents directly.
         */
        public List<DataBean> getData() {
            return data;
        }

        /**
         * Stores the given reference unchanged, so the caller and this object share one list and
         * duplicate or null elements are kept as passed.
         */
        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * Describes one entry of data. There is no declared constructor, so a new instance has
         * every String and the series list null and every int 0, and fields the caller never sets
         * keep those values.
         */
        public static class DataBean {

            /**
             * The id is text, while the genre ids below are ints, so ids must be compared with
             * equals on the String; "07" and "7" are different ids here even though they parse to
             * the same number.
             */
            private String id;
            private String name;
            private String fname;
            private String path;
            private String o_name;
            private String old_name;
            private String rtsp_url;
            private String screenshot_uri;
            private String screenshots;
            /**
             * Like the other int fields, censored keeps any int it is given; nothing maps it to a
             * boolean, so a check written as == 1 and one written as != 0 disagree for a value
             * such as 2.
             */
            private int censored;
            private String comments;
            /**
             * Stored exactly as set; no trimming, parsing or prefix handling happens in this
             * class.
             */
            private String cmd;
            private int cost;
            /**
             * These three counters are independent ints with no relation checked between them.
             */
            private int count;
            private int count_first_0_5;
            private int count_second_0_5;
            private int status;
            private int hd;
            private int volume_correction;
            /**
             * A single String kept next to the numeric genre ids; nothing keeps the text and the
             * ids in step.
             */
            private String genres_str;
            private String description;
            private String actors;
            private String director;
            /**
             * The year is a String while year_end is an int, so comparing them needs parsing: year
             * "2010" and year_end 2012 require Integer.parseInt(year) first, which throws
             * NumberFormatException for text such as "" and is not reached if year is null.
             */
            private String year;
            private String age;
            private String rate;
            /**
             * The ratings and rating count are Strings, not numbers; Double.parseDouble on one of
             * them throws NumberFormatException for non-numeric text and NullPointerException if
             * the field was never set.
             */
            private String rating_imdb;
            private String rating_count_imdb;
            private String rating_kinopoisk;
            private int high_quality;
            private int low_quality;
            /**
             * category_id is a String while genre_id and genre_id_1 to genre_id_4 are ints, so
             * matching a category against a genre needs a conversion in one direction.
             */
            private String category_id;
            private int genre_id_1;
            private int genre_id_2;
            private int genre_id_3;
            private int genre_id_4;
            /**
             * Only the first of these four is a String; the other three are ints, so code that
             * loops over all four must read cat_genre_id_1 through its own getter and type.
             */
            private String cat_genre_id_1;
            private int cat_genre_id_2;
            private int cat_genre_id_3;
            private int cat_genre_id_4;
            private int genre_id;
            /**
             * Kept as raw text; no duration or timestamp parsing happens here.
             */
            private String time;
            private String file;
            private String added;
            private int accessed;
            private int disable_for_hd_devices;
            private int for_sd_stb;
            private String protocol;
            private String pic;
            private String owner;
            private String last_rate_update;
            /**
             * is_movie and is_series are separate ints and nothing prevents both, or neither, from
             * being nonzero at once.
             */
            private int is_movie;
            private String rating_last_update;
            private int lock;
            private int fav;
            private int for_rent;
            private String last_played;
            private int is_series;
            /**
             * A list of boxed Integers, so an element can be null; unboxing such an element into
             * an int, as in for (int s : getSeries()), throws NullPointerException.
             */
            private List<Integer> series;
            private String autocomplete_provider;
            private int has_files;
            /**
             * These four vote counters are plain ints; summing all four in int wraps on overflow,
             * for example Integer.MAX_VALUE + 1 gives -2147483648, so a total is safer accumulated
             * in a long.
             */
            private int vote_sound_bad;
            private int vote_sound_good;
            private int vote_video_bad;
            private int vote_video_good;
            private String week_and_more;
            /**
             * An int while year is a String; left unset it reads 0 rather than null, so a missing
             * end year cannot be told from an explicit 0.
             */
            private int year_end;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getFname() {
                return fname;
            }

            public void setFname(String fname) {
                this.fname = fname;
            }

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
            }

            /**
             * By the JavaBean rule the leading capital of O_name is lowered because its second
             * character is not uppercase, so this pair maps to a property named o_name.
             */
            public String getO_name() {
                return o_name;
            }

            public void setO_name(String o_name) {
                this.o_name = o_name;
            }

            public String getOld_name() {
                return old_name;
            }

            public void setOld_name(String old_name) {
                this.old_name = old_name;
            }

            public String getRtsp_url() {
                return rtsp_url;
            }

            public void setRtsp_url(String rtsp_url) {
                this.rtsp_url = rtsp_url;
            }

            public String getScreenshot_uri() {
                return screenshot_uri;
            }

            public void setScreenshot_uri(String screenshot_uri) {
                this.screenshot_uri = screenshot_uri;
            }

            public String getScreenshots() {
                return screenshots;
            }

            public void setScreenshots(String screenshots) {
                this.screenshots = screenshots;
            }

            public int getCensored() {
                return censored;
            }

            public void setCensored(int censored) {
                this.censored = censored;
            }

            public String getComments() {
                return comments;
            }

            public void setComments(String comments) {
                this.comments = comments;
            }

            public String getCmd() {
                return cmd;
            }

            public void setCmd(String cmd) {
                this.cmd = cmd;
            }

            public int getCost() {
                return cost;
            }

            public void setCost(int cost) {
                this.cost = cost;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            /**
             * The digits and underscores in the name are kept in the property name
             * count_first_0_5; no arithmetic is applied to the stored value.
             */
            public int getCount_first_0_5() {
                return count_first_0_5;
            }

            public void setCount_first_0_5(int count_first_0_5) {
                this.count_first_0_5 = count_first_0_5;
            }

            public int getCount_second_0_5() {
                return count_second_0_5;
            }

            public void setCount_second_0_5(int count_second_0_5) {
                this.count_second_0_5 = count_second_0_5;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getHd() {
                return hd;
            }

            public void setHd(int hd) {
                this.hd = hd;
            }

            public int getVolume_correction() {
                return volume_correction;
            }

            public void setVolume_correction(int volume_correction) {
                this.volume_correction = volume_correction;
            }

            public String getGenres_str() {
                return genres_str;
            }

            public void setGenres_str(String genres_str) {
                this.genres_str = genres_str;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getActors() {
                return actors;
            }

            public void setActors(String actors) {
                this.actors = actors;
            }

            public String getDirector() {
                return director;
            }

            public void setDirector(String director) {
                this.director = director;
            }

            public String getYear() {
                return year;
            }

            public void setYear(String year) {
                this.year = year;
            }

            public String getAge() {
                return age;
            }

            public void setAge(String age) {
                this.age = age;
            }

            public String getRate() {
                return rate;
            }

            public void setRate(String rate) {
                this.rate = rate;
            }

            public String getRating_imdb() {
                return rating_imdb;
            }

            public void setRating_imdb(String rating_imdb) {
                this.rating_imdb = rating_imdb;
            }

            public String getRating_count_imdb() {
                return rating_count_imdb;
            }

            public void setRating_count_imdb(String rating_count_imdb) {
                this.rating_count_imdb = rating_count_imdb;
            }

            public String getRating_kinopoisk() {
                return rating_kinopoisk;
            }

            public void setRating_kinopoisk(String rating_kinopoisk) {
                this.rating_kinopoisk = rating_kinopoisk;
            }

            public int getHigh_quality() {
                return high_quality;
            }

            public void setHigh_quality(int high_quality) {
                this.high_quality = high_quality;
            }

            public int getLow_quality() {
                return low_quality;
            }

            public void setLow_quality(int low_quality) {
                this.low_quality = low_quality;
            }

            public String getCategory_id() {
                return category_id;
            }

            public void setCategory_id(String category_id) {
                this.category_id = category_id;
            }

            public int getGenre_id_1() {
                return genre_id_1;
            }

            public void setGenre_id_1(int genre_id_1) {
                this.genre_id_1 = genre_id_1;
            }

            public int getGenre_id_2() {
                return genre_id_2;
            }

            public void setGenre_id_2(int genre_id_2) {
                this.genre_id_2 = genre_id_2;
            }

            public int getGenre_id_3() {
                return genre_id_3;
            }

            public void setGenre_id_3(int genre_id_3) {
                this.genre_id_3 = genre_id_3;
            }

            public int getGenre_id_4() {
                return genre_id_4;
            }

            public void setGenre_id_4(int genre_id_4) {
                this.genre_id_4 = genre_id_4;
            }

            /**
             * Returns a String, unlike getCat_genre_id_2 to getCat_genre_id_4, which return int.
             */
            public String getCat_genre_id_1() {
                return cat_genre_id_1;
            }

            public void setCat_genre_id_1(String cat_genre_id_1) {
                this.cat_genre_id_1 = cat_genre_id_1;
            }

            public int getCat_genre_id_2() {
                return cat_genre_id_2;
            }

            public void setCat_genre_id_2(int cat_genre_id_2) {
                this.cat_genre_id_2 = cat_genre_id_2;
            }

            public int getCat_genre_id_3() {
                return cat_genre_id_3;
            }

            public void setCat_genre_id_3(int cat_genre_id_3) {
                this.cat_genre_id_3 = cat_genre_id_3;
            }

            public int getCat_genre_id_4() {
                return cat_genre_id_4;
            }

            public void setCat_genre_id_4(int cat_genre_id_4) {
                this.cat_genre_id_4 = cat_genre_id_4;
            }

            public int getGenre_id() {
                return genre_id;
            }

            public void setGenre_id(int genre_id) {
                this.genre_id = genre_id;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getFile() {
                return file;
            }

            public void setFile(String file) {
                this.file = file;
            }

            public String getAdded() {
                return added;
            }

            public void setAdded(String added) {
                this.added = added;
            }

            public int getAccessed() {
                return accessed;
            }

            public void setAccessed(int accessed) {
                this.accessed = accessed;
            }

            public int getDisable_for_hd_devices() {
                return disable_for_hd_devices;
            }

            public void setDisable_for_hd_devices(int disable_for_hd_devices) {
                this.disable_for_hd_devices = disable_for_hd_devices;
            }

            public int getFor_sd_stb() {
                return for_sd_stb;
            }

            public void setFor_sd_stb(int for_sd_stb) {
                this.for_sd_stb = for_sd_stb;
            }

            public String getProtocol() {
                return protocol;
            }

            public void setProtocol(String protocol) {
                this.protocol = protocol;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getOwner() {
                return owner;
            }

            public void setOwner(String owner) {
                this.owner = owner;
            }

            public String getLast_rate_update() {
                return last_rate_update;
            }

            public void setLast_rate_update(String last_rate_update) {
                this.last_rate_update = last_rate_update;
            }

            public int getIs_movie() {
                return is_movie;
            }

            public void setIs_movie(int is_movie) {
                this.is_movie = is_movie;
            }

            public String getRating_last_update() {
                return rating_last_update;
            }

            public void setRating_last_update(String rating_last_update) {
                this.rating_last_update = rating_last_update;
            }

            public int getLock() {
                return lock;
            }

            public void setLock(int lock) {
                this.lock = lock;
            }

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

            public int getIs_series() {
                return is_series;
            }

            public void setIs_series(int is_series) {
                this.is_series = is_series;
            }

            /**
             * Returns the stored list reference, which may be null; edits made through it change
             * this entry.
             */
            public List<Integer> getSeries() {
                return series;
            }

            /**
             * Keeps the caller's list rather than a copy, so null elements and duplicates pass
             * through unchanged.
             */
            public void setSeries(List<Integer> series) {
                this.series = series;
            }

            public String getAutocomplete_provider() {
                return autocomplete_provider;
            }

            public void setAutocomplete_provider(String autocomplete_provider) {
                this.autocomplete_provider = autocomplete_provider;
            }

            public int getHas_files() {
                return has_files;
            }

            public void setHas_files(int has_files) {
                this.has_files = has_files;
            }

            public int getVote_sound_bad() {
                return vote_sound_bad;
            }

            public void setVote_sound_bad(int vote_sound_bad) {
                this.vote_sound_bad = vote_sound_bad;
            }

            public int getVote_sound_good() {
                return vote_sound_good;
            }

            public void setVote_sound_good(int vote_sound_good) {
                this.vote_sound_good = vote_sound_good;
            }

            public int getVote_video_bad() {
                return vote_video_bad;
            }

            public void setVote_video_bad(int vote_video_bad) {
                this.vote_video_bad = vote_video_bad;
            }

            public int getVote_video_good() {
                return vote_video_good;
            }

            public void setVote_video_good(int vote_video_good) {
                this.vote_video_good = vote_video_good;
            }

            public String getWeek_and_more() {
                return week_and_more;
            }

            public void setWeek_and_more(String week_and_more) {
                this.week_and_more = week_and_more;
            }

            /**
             * Reads 0 whenever the setter was never called.
             */
            public int getYear_end() {
                return year_end;
            }

            /**
             * Accepts any int, including 0 and negative values; no range check and no comparison
             * with year is made.
             */
            public void setYear_end(int year_end) {
                this.year_end = year_end;
            }
        }
    }
}
