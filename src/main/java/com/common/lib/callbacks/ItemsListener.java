/*
 * Callback that receives a loaded list of Links items along with an int tag.
 */
package com.common.lib.callbacks;

import com.common.lib.model.Links;

import java.util.List;

public interface ItemsListener {
    void onItemsLoaded(int tag,List<Links> items);
}
