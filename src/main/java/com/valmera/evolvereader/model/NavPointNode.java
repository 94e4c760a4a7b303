/*
 * Represents one entry of a table-of-contents tree by wrapping a NavPoint. Each node links up to
 * its parent and down to its children. The node also holds the entry's original sequence number
 * and a highlight flag for display.
 */
package com.valmera.evolvereader.model;

import com.valmera.core.NavPoint;

import java.util.ArrayList;
import java.util.List;

public class NavPointNode {

    private NavPoint navPoint;
    private NavPointNode parent;
    private List<NavPointNode> children;
    // 原始序号
    private int index = 0;
    private boolean isHighlight = false;

    public NavPointNode(NavPoint navPoint) {
        this.navPoint = navPoint;
        this.children = new ArrayList<>();
    }

    /**
     * Only appends the child. The caller must also call setParent on the child, or its getParent
     * stays null.
     */
    public void addChild(NavPointNode child) {
        this.children.add(child);
    }

    public NavPoint getNavPoint() {
        return navPoint;
    }

    public NavPointNode getParent() {
        return parent;
    }

    public void setParent(NavPointNode parent) {
        this.parent = parent;
    }

    /**
     * Returns the internal list itself, so changes made through it change the tree.
     */
    public List<NavPointNode> getChildren() {
        return children;
    }

    public boolean hasChildren() {
        return !children.isEmpty();
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isHighlight() {
        return isHighlight;
    }

    public void setIsHighlight(boolean highlight) {
        isHighlight = highlight;
    }
}
