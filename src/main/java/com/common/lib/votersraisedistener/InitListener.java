/*
 * Single callback reporting that initialization succeeded, passing an int code.
 */
package com.common.lib.votersraisedistener;

public interface InitListener {

    //初始化成功
    void initSuccess(int code);
}
