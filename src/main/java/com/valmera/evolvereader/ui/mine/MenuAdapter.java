/*
 * Turns a list of icon-and-title menu entries into RecyclerView rows and reports row taps to one
 * listener. Entries whose icon id is -1 get view type 1 and are inflated from a divider layout
 * with no binding. All other entries become MenuItemViewHolder rows that show an icon, a title and
 * an arrow. The list is replaced as a whole through setMenuItems, which rebinds every row. The
 * listener is read when a row is tapped, so it can be set after rows are bound.
 */
package com.valmera.evolvereader.ui.mine;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valmera.evolvereader.R;

import java.util.List;

import unnamed.DividerViewHolder;

public class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The list is held by reference and may stay null, in which case the adapter reports zero
     * rows.
     */
    public List<MenuItem> menuItems;
    public OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, MenuItem item);
    }

    public static class MenuItem {
        public final int iconResId;
        public final String title;

        public MenuItem(int iconResId, String title) {
            this.iconResId = iconResId;
            this.title = title;
        }

        public int getIconResId() {
            return iconResId;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Stores the given list and asks the view to rebind all rows.
     */
    public void setMenuItems(List<MenuItem> menuItems) {
        this.menuItems = menuItems;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Returns null for a null list or for any position outside 0 to size minus 1, rather than
     * throwing.
     */
    public MenuItem getItem(int position) {
        if (menuItems != null && position >= 0 && position < menuItems.size()) {
            return menuItems.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return menuItems == null ? 0 : menuItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 如果菜单项的图标资源ID为-1，则为分割线类型
        if (menuItems != null && menuItems.size() > position) {
            // The size check above keeps an out-of-range position from throwing; such positions
            // fall through to type 0.
            MenuItem item = menuItems.get(position);
            if (item.getIconResId() == -1) {
                return 1; // 分割线类型
            }
        }
        return 0; // 普通菜单项类型
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // These type values must match getItemViewType: 0 means a normal row, and any other value
        // means a divider row.
        if (viewType == 0) {
            // 普通菜单项
            View view = inflater.inflate(R.layout.list_item_mime, parent, false);
            MenuItemViewHolder holder = new MenuItemViewHolder(view);
            // Child views are looked up once here, so binding a recycled holder does not search
            // the layout again.
            holder.iconView = view.findViewById(R.id.iv_icon);
            holder.titleView = view.findViewById(R.id.tv_title);
            holder.arrowView = view.findViewById(R.id.iv_arrow);
            return holder;
        } else {
            // 分割线
            View view = inflater.inflate(R.layout.list_item_divider, parent, false);
            return new DividerViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Divider rows also reach this method but are not MenuItemViewHolder instances, so they
        // get no binding.
        MenuItem item = menuItems.get(position);
        
        if (holder instanceof MenuItemViewHolder) {
            MenuItemViewHolder menuHolder = (MenuItemViewHolder) holder;
            
            // 设置图标和标题
            if (item.getIconResId() != -1) {
                menuHolder.iconView.setImageResource(item.getIconResId());
                menuHolder.iconView.setVisibility(View.VISIBLE);
            } else {
                menuHolder.iconView.setVisibility(View.GONE);
            }
            menuHolder.titleView.setText(item.getTitle());
            
            // 特殊处理退出登录项
            if ("退出登录".equals(item.getTitle())) {
                menuHolder.titleView.setTextColor(
                    ContextCompat.getColor(menuHolder.titleView.getContext(), 
                        android.R.color.holo_red_dark));
                menuHolder.arrowView.setVisibility(View.GONE);
            } else {
                menuHolder.titleView.setTextColor(
                    ContextCompat.getColor(menuHolder.titleView.getContext(), 
                        android.R.color.black));
                menuHolder.arrowView.setVisibility(View.VISIBLE);
            }

            // 设置点击事件
            menuHolder.itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, item);
                }
            });
        }
    }
}
