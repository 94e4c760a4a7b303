package com.baidu.netdisk.kernel.util;

import com.baidu.netdisk.utils.CollectionUtils2;

/**
 * isEmpty and isNotEmpty come from CollectionUtils2.
 */
public class CollectionUtils extends CollectionUtils2 {
}
