package com.common.lib.model;

/**
 * Holds a Counters object; setName and setScore accept values but store nothing, so those inputs
 * are dropped.
 */
public class Detail {
    /**
     * Null until setInfo is called, so getInfo returns null before that.
     */
    private Counters info;

    public Detail() {
    }

    public Counters getInfo() {
        return info;
    }

    public void setInfo(Counters info) {
        this.info = info;
    }

    public void setName(String name) {
    }

    public void setScore(int score) {
    }

    /**
     * Five int counters, each 0 until its setter runs.
     */
    public static class Counters {
        private int first;
        private int third;
        private int fifth;
        private int fourth;
        private int second;

        public Counters() {
        }

        public int getFirst() {
            return first;
        }

        public void setFirst(int first) {
            this.first = first;
        }

        public int getThird() {
            return third;
        }

        public void setThird(int third) {
            this.third = third;
        }

        public int getFifth() {
            return fifth;
        }

        public void setFifth(int fifth) {
            this.fifth = fifth;
        }

        public int getFourth() {
            return fourth;
        }

        public void setFourth(int fourth) {
            this.fourth = fourth;
        }

        public int getSecond() {
            return second;
        }

        public void setSecond(int second) {
            this.second = second;
        }
    }
}
