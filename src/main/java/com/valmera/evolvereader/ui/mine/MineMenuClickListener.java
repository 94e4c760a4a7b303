/*
 * Opens a screen for a tapped menu row, chosen only by the row's position and not by the item's
 * title or icon. Positions 0 to 3 map to the note data, font list, feedback and about activities,
 * in the order MineFragment adds its entries. Any other position does nothing. Each launch uses
 * the fragment's activity as its context.
 */
package com.valmera.evolvereader.ui.mine;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.valmera.evolvereader.ui.mine.about.AboutActivity;
import com.valmera.evolvereader.ui.mine.feedback.FeedbackActivity;
import com.valmera.evolvereader.ui.mine.fontlist.FontListActivity;
import com.valmera.evolvereader.ui.mine.notedata.NoteDataActivity;

public final class MineMenuClickListener implements MenuAdapter.OnItemClickListener {
    public final MineFragment fragment;

    public MineMenuClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(int position, MenuAdapter.MenuItem item) {
        // The local variable is typed as Fragment because only startActivity and getActivity are
        // needed.
        Fragment fragment = this.fragment;
        // 按菜单位置打开对应页面
        switch (position) {
            case 0:
                fragment.startActivity(new Intent(fragment.getActivity(), NoteDataActivity.class));
                break;
            case 1:
                fragment.startActivity(new Intent(fragment.getActivity(), FontListActivity.class));
                break;
            case 2:
                fragment.startActivity(new Intent(fragment.getActivity(), FeedbackActivity.class));
                break;
            case 3:
                fragment.startActivity(new Intent(fragment.getActivity(), AboutActivity.class));
                break;
            default:
                break;
        }
    }
}
