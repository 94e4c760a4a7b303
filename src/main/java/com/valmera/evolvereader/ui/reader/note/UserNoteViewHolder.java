/*
 * Row holder like SwipeNoteViewHolder with one extra TextView, userContentText, for the user's own
 * comment alongside the mark content text; the swipe fields and closeSwipe work the same way.
 */
package com.valmera.evolvereader.ui.reader.note;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmera.evolvereader.R;

/**
 * 支持左滑删除的用户笔记 ViewHolder
 */
public final class UserNoteViewHolder extends RecyclerView.ViewHolder {
    
    public final View cardContent;
    public final View deleteLayout;
    public final TextView contentText;
    public final TextView userContentText;
    public final View bottomLine;
    
    public final int deleteWidth;
    public boolean swiped = false;
    
    public UserNoteViewHolder(View itemView) {
        super(itemView);
        
        cardContent = itemView.findViewById(R.id.card_content);
        deleteLayout = itemView.findViewById(R.id.layout_delete);
        contentText = itemView.findViewById(R.id.tv_mark_content);
        userContentText = itemView.findViewById(R.id.tv_user_content);
        bottomLine = itemView.findViewById(R.id.view_bottom_line);
        
        // 删除按钮宽度 (dp转px)
        deleteWidth = (int) (80 * itemView.getContext().getResources().getDisplayMetrics().density);
        
        // 初始状态隐藏删除按钮
        deleteLayout.setVisibility(View.GONE);
    }
    
    /**
     * 关闭滑动状态
     */
    public final void closeSwipe() {
        // The translation resets to 0 and the delete area hides, matching the constructor's
        // starting state, and swiped is cleared so the row counts as closed.
        cardContent.setTranslationX(0);
        deleteLayout.setVisibility(View.GONE);
        swiped = false;
    }
}
