/*
 * Abstract MediaItem whose only constructor gives every subclass media id 0.
 */
package com.fenvaro.lib.welnenor.datas.bean;

public abstract class LocalMediaItem extends MediaItem {

    protected LocalMediaItem() {
        super(0);
    }
}
