/*
 * Builds the settings screen menu: four entries in a fixed order, shown in a vertical RecyclerView
 * with an adapter, a click listener and a divider decoration. The order of entries matters because
 * MineMenuClickListener picks the page to open by row position alone. Indexes 0 to 3 here must
 * therefore line up with its cases.
 */
package com.valmera.evolvereader.ui.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmera.evolvereader.R;
import com.valmera.evolvereader.databinding.FragmentSettingBinding;

import java.util.ArrayList;

public class MineFragment extends Fragment {
    public FragmentSettingBinding binding;
    public ArrayList<MenuAdapter.MenuItem> menuItems;

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // The binding is kept in a field so the root and the list can be reached, and it is
        // cleared in onDestroyView.
        binding = FragmentSettingBinding.inflate(inflater, container, false);
        
        LinearLayout linearLayout = binding.getRoot();
        menuItems = new ArrayList<>();
        menuItems.add(new MenuAdapter.MenuItem(R.drawable.ic_note_list, "所有笔记数据"));
        menuItems.add(new MenuAdapter.MenuItem(R.drawable.ic_font_manager, "字体管理"));
        menuItems.add(new MenuAdapter.MenuItem(R.drawable.ic_feedback_title, "反馈投诉"));
        menuItems.add(new MenuAdapter.MenuItem(R.drawable.ic_about, "关于"));

       
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        MenuAdapter menuAdapter = new MenuAdapter();
        binding.recyclerView.setAdapter(menuAdapter);

        menuAdapter.setMenuItems(menuItems);
        menuAdapter.setOnItemClickListener(new MineMenuClickListener(this));
        menuAdapter.notifyDataSetChanged();

        // add divider
        DividerItemDecoration diviver = new DividerItemDecoration();
        binding.recyclerView.addItemDecoration(diviver);

        // Tells the list that its own size does not depend on adapter content, so changes to items
        // need not relayout the whole list.
        binding.recyclerView.setHasFixedSize(true);

        return linearLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the reference to the view hierarchy, since the fragment can outlive its view.
        binding = null;
    }
}
