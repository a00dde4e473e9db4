/*
 * Holds process-wide open/closed flags for five dialogs, one per field, in a single lazily created
 * instance reached through getInstance. Each flag starts false and is read or changed through its
 * plain getter and setter.
 */
package com.common.lib.uneasyindifferencepconfig;

public class DialogState {


    /**
     * The flags are public, so callers can skip the setters. Being boxed Booleans, they can also
     * be set to null, and a caller that unboxes a null flag gets a NullPointerException.
     */
    public Boolean bingphoneOpen=false;
    public Boolean bindEmailOpen=false;
    public Boolean commentOpen=false;
    public Boolean RefundOpen=false;
    public Boolean updataOpen=false;

    private static DialogState instance;

    private DialogState() {

    }

    /**
     * The first null test skips the lock once the instance exists. The second test inside the lock
     * stops two threads that both saw null from each building an instance.
     */
    public static DialogState getInstance() {
        if (instance == null) {
            synchronized (DialogState.class) {
                if (instance == null) {
                    instance = new DialogState();
                }
            }
        }
        return instance;
    }

    public Boolean getRefundOpen() {
        return RefundOpen;
    }

    public void setRefundOpen(Boolean refundOpen) {
        RefundOpen = refundOpen;
    }

    public Boolean getBingphoneOpen() {
        return bingphoneOpen;
    }

    public void setBingphoneOpen(Boolean bingphoneOpen) {
        this.bingphoneOpen = bingphoneOpen;
    }

    public Boolean getBindEmailOpen() {
        return bindEmailOpen;
    }

    public void setBindEmailOpen(Boolean bindEmailOpen) {
        this.bindEmailOpen = bindEmailOpen;
    }

    public Boolean getCommentOpen() {
        return commentOpen;
    }

    public void setCommentOpen(Boolean commentOpen) {
        this.commentOpen = commentOpen;
    }

    public Boolean getUpdataOpen() {
        return updataOpen;
    }

    public void setUpdataOpen(Boolean updataOpen) {
        this.updataOpen = updataOpen;
    }
}
