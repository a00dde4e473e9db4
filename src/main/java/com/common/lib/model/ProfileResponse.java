package com.common.lib.model;

/**
 * Wraps a msg, a code and a ProfileInfo detail; detail stays null until setDetail is called,
 * and code starts at 0.
 */
public class ProfileResponse {
    private String msg;
    private ProfileInfo detail;
    private int code;

    public ProfileResponse() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ProfileInfo getDetail() {
        return detail;
    }

    public void setDetail(ProfileInfo detail) {
        this.detail = detail;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Only some setters store their value: code, title, url, summary, duration, tag, mode, status,
     * path, note, extra, level, owner, author, priority, index and subject. The rest, such as
     * setRank, setNickname, setWeight or setCategory, accept input and keep nothing, and have no
     * matching getter.
     */
    public static class ProfileInfo {

        private int code;
        private String title;
        private String url;
        private String summary;
        /**
         * Kept as a long, unlike the int fields, so getDuration can return values beyond the int
         * range.
         */
        private long duration;
        private String tag;
        private int mode;
        private int status;
        private String path;
        private String note;
        private String extra;
        /**
         * Set to 0 explicitly, which matches the int default, so getLevel returns 0 before
         * setLevel runs.
         */
        private int level = 0;
        private String owner;
        private String author;
        private int priority;
        private int index;
        private String subject;

        public ProfileInfo() {
        }

        public int getCode() {
            return this.code;
        }

        /**
         * Accepts a value and discards it; there is no rank field to read it back from.
         */
        public void setRank(int rank) {
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public void setNickname(String nickname) {
        }

        public String getTitle() {
            return this.title;
        }

        public void setWeight(int weight) {
        }

        public String getAuthor() {
            return this.author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public int getLevel() {
            return this.level;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setQuery(String query) {
        }

        public String getTag() {
            return this.tag;
        }

        /**
         * Unrelated to ProfileResponse.setCount: this one stores nothing, so a count given here is lost.
         */
        public void setCount(int count) {
        }

        public void setHeight(String height) {
        }

        public int getMode() {
            return this.mode;
        }

        public void setVersion(int version) {
        }

        public void setWidth(String width) {
        }

        public String getUrl() {
            return this.url;
        }

        public int getIndex() {
            return this.index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setFormat(String format) {
        }

        public String getSummary() {
            return this.summary;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setScheme(String scheme) {
        }

        public long getDuration() {
            return this.duration;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getNote() {
            return this.note;
        }

        public int getPriority() {
            return this.priority;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        public void setSubtitle(String subtitle) {
        }

        public String getPath() {
            return this.path;
        }

        public void setType(int type) {
        }

        public String getOwner() {
            return this.owner;
        }

        public void setOwner(String owner) {
            this.owner = owner;
        }

        public void setOwnerName(String ownerName) {
        }

        public void setSecret(String secret) {
        }

        public int getStatus() {
            return this.status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setKey(String key) {
        }

        public String getExtra() {
            return this.extra;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setRegion(String region) {
        }

        public String getSubject() {
            return this.subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setAlias(String alias) {
        }

        public void setScope(String scope) {
        }

        public void setHost(String host) {
        }

        public void setLanguage(String language) {
        }

        public void setLocale(String locale) {
        }

        public void setTheme(String theme) {
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }

        public void setCategory(String category) {
        }
    }
}
