/*
 * Builds a linked upgrade chain by asking each openable, in list order, for the step that applies
 * from oldVersion and joining the non-null steps through setSuccessorVersion; null comes back when
 * no openable supplies one.
 */
package com.baidu.netdisk.db;

import java.util.List;

/**
 * 组装升级链
 *
 */
public class UpgradeChain implements IUpgradable {

    private final List<IDatabaseOpenable> openables;

    public UpgradeChain(List<IDatabaseOpenable> openables) {
        super();
        this.openables = openables;
    }

    @Override
    public IVersion upgrade(int oldVersion) {
        VersionStep previous = null;
        VersionStep first = null;
        for (IDatabaseOpenable openable : openables) {
            VersionStep version = openable.upgrade(oldVersion);
            // Skipped openables leave no gap: with A, B, C where B returns null, A links straight
            // to C.
            if (version == null) {
                continue;
            }
            if (previous == null) {
                first = version;
                previous = first;
                continue;
            }
            previous.setSuccessorVersion(version);
            previous = version;
        }
        return first;
    }
}
