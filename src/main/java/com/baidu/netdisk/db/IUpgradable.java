/*
 * Returns the upgrade step for a version, or null when none exists.
 */
package com.baidu.netdisk.db;

import androidx.annotation.Nullable;

public interface IUpgradable {

    @Nullable
    IVersion upgrade(int version);

}
