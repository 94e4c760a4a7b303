/*
 * Holds a table of contents in two forms at once: the list of top-level NavPointNodes for walking
 * the tree, and a map from order number to node for direct lookup. Both are taken as passed in,
 * and nothing here keeps them in step.
 */
package com.valmera.evolvereader.model;

import java.util.List;
import java.util.Map;

// 此结构包含两份数据结构
public class NavPointTree {
    private List<NavPointNode> rootNodes;
    private Map<Integer, NavPointNode> orderToNodeMap; // 按order快速查找

    public NavPointTree(List<NavPointNode> rootNodes, Map<Integer, NavPointNode> orderToNodeMap) {
        this.rootNodes = rootNodes;
        this.orderToNodeMap = orderToNodeMap;
    }

    public List<NavPointNode> getRootNodes() {
        return rootNodes;
    }

    public Map<Integer, NavPointNode> getOrderToNodeMap() {
        return orderToNodeMap;
    }

    /**
     * Returns null when no node is mapped to the given order.
     */
    public NavPointNode findByOrder(int order) {
        return orderToNodeMap.get(order);
    }

}
