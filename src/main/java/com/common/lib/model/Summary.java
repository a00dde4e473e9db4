/*
 * Summary's getInfo returns null until setInfo has been called, so callers reading the counts must
 * check for null or set them first.
 */
package com.common.lib.model;

/**
 * Holds a SummaryCounts object; setCode and setMsg accept values but store nothing, so those
 * inputs are dropped.
 */
public class Summary {

    private SummaryCounts info;

    public Summary() {
    }

    /**
     * Returns the same reference setInfo stored, so changes made through it are seen by every
     * holder of this Summary.
     */
    public SummaryCounts getInfo() {
        return info;
    }

    public void setInfo(SummaryCounts info) {
        this.info = info;
    }

    public void setCode(int code) {
    }

    public void setMsg(String msg) {
    }

    /**
     * Six int counters, state to lgNum, each 0 until its setter runs.
     */
    public static class SummaryCounts {
        private int popPosition;
        private int lgNum;
        private int clear;
        private int isForce;
        private int state;
        private int times;

        public SummaryCounts() {
        }

        /**
         * Each getter returns its field as stored, and each setter overwrites it with no range
         * check, so negative or large values pass straight through.
         */
        public int getClear() {
            return this.clear;
        }

        public void setClear(int clear) {
            this.clear = clear;
        }

        public int getIsForce() {
            return this.isForce;
        }

        public void setIsForce(int isForce) {
            this.isForce = isForce;
        }

        public int getLgNum() {
            return this.lgNum;
        }

        public void setLgNum(int lgNum) {
            this.lgNum = lgNum;
        }

        public int getPopPosition() {
            return this.popPosition;
        }

        public void setPopPosition(int popPosition) {
            this.popPosition = popPosition;
        }

        public int getState() {
            return this.state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getTimes() {
            return this.times;
        }

        public void setTimes(int times) {
            this.times = times;
        }
    }
}
