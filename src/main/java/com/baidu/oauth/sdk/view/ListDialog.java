/*
 * Untitled dialog that shows a list of text items and calls each item's own listener when the item
 * is tapped. Items go into a ListDialogAdapter created in every constructor, so addItem works
 * before the dialog is shown. onCreate then attaches that adapter to the list view.
 */
package com.baidu.oauth.sdk.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.oauth.sdk.R;

public class ListDialog extends Dialog {

    private ListDialogAdapter adapter;

    private ListView listView;

    public ListDialog(Context context,
            boolean cancelable,
            DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView();
    }

    public ListDialog(Context context, int theme) {
        super(context, theme);
        initView();
    }

    public ListDialog(Context context) {
        super(context);
        initView();
    }

    public static class DialogItem {

        public String text;

        public ItemSelectListener listener;

        /**
         * Optional payload; null when the two-argument constructor is used.
         */
        public Object data;

        public DialogItem(String text, ItemSelectListener listener) {
            this.text = text;
            this.listener = listener;
        }

        public DialogItem(String text, ItemSelectListener listener, Object data) {
            this.text = text;
            this.listener = listener;
            this.data = data;
        }

        public Object getData() {
            return data;
        }
    }

    public interface ItemSelectListener {

        public void onSelect(DialogItem data);

    }

    private void initView() {
        adapter = new ListDialogAdapter(getContext());
        // Called from the constructors because Android requires window features to be requested
        // before content is set in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawableResource(R.color.bd_oauth_sdk_transparent);
        setContentView(R.layout.layout_bd_oauth_sdk_dialog_list);

        listView = (ListView) findViewById(R.id.sapi_dialog_list_container);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                DialogItem item = adapter.getItem(position);
                // The tap only calls the listener; the dialog stays open unless the listener
                // dismisses it.
                item.listener.onSelect(item);
            }
        });

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Full width with a horizontal margin of 0.1 of the container width, leaving a gap at each
        // side; the height fits the list.
        params.horizontalMargin = 0.1f;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);

        getWindow().setBackgroundDrawableResource(R.color.bd_oauth_sdk_transparent);

    }

    /**
     * Appends to the adapter, which refreshes the list if it is already showing.
     */
    public void addItem(DialogItem item) {
        adapter.addItem(item);
    }
}
