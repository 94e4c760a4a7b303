/*
 * Pools up to 64 RenderNode objects on API 29 and above, and creates new ones through
 * RenderNodeCompat when none is pooled.
 */
package com.valmera.evolvereader.utils.canvasrecorder.pools;

import android.graphics.RenderNode;

import androidx.annotation.RequiresApi;

import com.valmera.evolvereader.utils.canvasrecorder.objectpool.BaseObjectPool;

import unnamed.RenderNodeCompat;

/**
 * 提供天真的 <code>RenderNodePool</code>，对
 * {@link android.graphics.RenderNode RenderNode's} 的多个用法进行池化。
 * 相当于 {@link PicturePool}。
 */
@RequiresApi(api = 29)
public class RenderNodePool extends BaseObjectPool<RenderNode> {

    public RenderNodePool() {
        super(64);
    }

    @Override
    public RenderNode create() {
        return RenderNodeCompat.create();
    }

    @Override
    public void recycle(RenderNode object) {
        // Discarding the display list first releases its recorded drawing, so a pooled node
        // carries no stale content.
        object.discardDisplayList();
        super.recycle(object);
    }

}
