/*
 * Maps each layout's root tag string to its layout resource id; the keys match the tags that
 * getDataBinder checks.
 */
package com.valmera.evolvereader;

import java.util.HashMap;

/**
 * 布局tag到布局资源ID的映射
 */
 public abstract class LayoutIdMap {

  public static final HashMap tagToLayoutId = new HashMap(2);
  static {
    tagToLayoutId.put("layout/dialog_note_edit_0", R.layout.dialog_note_edit);
    tagToLayoutId.put("layout/view_reader_catalog_0", R.layout.view_reader_catalog);
  }
}
