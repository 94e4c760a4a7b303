/*
 * Pools up to 64 idle Picture objects and makes a new empty Picture whenever none is pooled.
 */
package com.valmera.evolvereader.utils.canvasrecorder.pools;

import android.graphics.Picture;

import com.valmera.evolvereader.utils.canvasrecorder.objectpool.BaseObjectPool;

/**
 * 提供一个天真的 {@code PicturePool}，对 {@link android.graphics.Picture Pictures} 的多个用法进行池化。
 */
public class PicturePool extends BaseObjectPool<Picture> {

    public PicturePool() {
        super(64);
    }

    @Override
    public Picture create() {
        return new Picture();
    }

}
