/*
 * Data holder that nests a Counters object. Detail keeps only that Counters reference, which stays
 * null until setInfo runs, so readers of the bind counts must check it first.
 */
package com.common.lib.model;

/**
 * Holds a Counters object; setMsg and setCode accept values but store nothing, so those inputs
 * are dropped.
 */
public class Detail {
    private Counters info;

    public Detail() {
    }

    public Counters getInfo() {
        return info;
    }

    public void setInfo(Counters info) {
        this.info = info;
    }

    public void setMsg(String msg) {
    }

    public void setCode(int code) {
    }

    /**
     * Five plain int bind fields, each 0 until its setter runs. Setters apply no range check, so
     * any int is stored as given.
     */
    public static class Counters {
        private int emailBind;
        private int fbBind;
        private int mobileBind;
        private int ptBind;
        private int ggBind;

        public Counters() {
        }

        public int getEmailBind() {
            return emailBind;
        }

        public void setEmailBind(int emailBind) {
            this.emailBind = emailBind;
        }

        public int getFbBind() {
            return fbBind;
        }

        public void setFbBind(int fbBind) {
            this.fbBind = fbBind;
        }

        public int getMobileBind() {
            return mobileBind;
        }

        public void setMobileBind(int mobileBind) {
            this.mobileBind = mobileBind;
        }

        public int getPtBind() {
            return ptBind;
        }

        public void setPtBind(int ptBind) {
            this.ptBind = ptBind;
        }

        public int getGgBind() {
            return ggBind;
        }

        public void setGgBind(int ggBind) {
            this.ggBind = ggBind;
        }
    }
}
