/*
 * Single callback fired after the floating window switches account successfully.
 */
package com.common.lib.votersraisedistener;

public interface FloatAccountChangeListener {
    /**
     * @Description:浮窗切换账号成功
     */
    void onsuccess();
}
