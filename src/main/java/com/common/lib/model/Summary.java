package com.common.lib.model;

/**
 * Holds a SummaryCounts object; setRank and setLabel accept values but store nothing, so those
 * inputs are dropped.
 */
public class Summary {

    /**
     * Null until setInfo is called.
     */
    private SummaryCounts info;

    public Summary() {
    }

    public SummaryCounts getInfo() {
        return info;
    }

    public void setInfo(SummaryCounts info) {
        this.info = info;
    }

    public void setRank(int rank) {
    }

    public void setLabel(String label) {
    }

    /**
     * Six int counters, alpha to zeta, each 0 until its setter runs.
     */
    public static class SummaryCounts {
        private int epsilon;
        private int zeta;
        private int gamma;
        private int beta;
        private int alpha;
        private int delta;

        public SummaryCounts() {
        }

        public int getGamma() {
            return this.gamma;
        }

        public void setGamma(int gamma) {
            this.gamma = gamma;
        }

        public int getBeta() {
            return this.beta;
        }

        public void setBeta(int beta) {
            this.beta = beta;
        }

        public int getZeta() {
            return this.zeta;
        }

        public void setZeta(int zeta) {
            this.zeta = zeta;
        }

        public int getEpsilon() {
            return this.epsilon;
        }

        public void setEpsilon(int epsilon) {
            this.epsilon = epsilon;
        }

        public int getAlpha() {
            return this.alpha;
        }

        public void setAlpha(int alpha) {
            this.alpha = alpha;
        }

        public int getDelta() {
            return this.delta;
        }

        public void setDelta(int delta) {
            this.delta = delta;
        }
    }
}
