/*
 * Turns a flat NavPoint array, listed in document order with a depth level on each entry, into a
 * parent/child tree. It also answers preorder questions about that tree. buildNavPointTree links
 * each node to its nearest shallower ancestor by using a stack of open ancestors. getChildByIndex
 * and getChildCount walk a subtree in preorder with an explicit stack, with no recursion.
 * getRootNode climbs parent links.
 */
package com.valmera.evolvereader.ui.reader.catalog.utils;

import com.valmera.core.NavPoint;
import com.valmera.evolvereader.model.NavPointNode;
import com.valmera.evolvereader.model.NavPointTree;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class CataLogUtil {

    /**
     * The array must be in preorder, and level 0 marks a root. Roots are numbered among roots.
     * Every non-root node is numbered by its order under the current root, not among its siblings.
     * For levels 0,1,2,1,0 the indexes come out as 0,0,1,2,1, which matches the i that
     * getChildByIndex takes.
     */
    public static NavPointTree buildNavPointTree(NavPoint[] array) {
        List<NavPointNode> rootList = new ArrayList<>();
        // 存储所有节点（order -> node）
        Map<Integer, NavPointNode> nodeMap = new HashMap<>();
        // 栈用于根据 level 构建层级
        Stack<NavPointNode> stack = new Stack<>();
        int rootIndex = 0;
        int childIndex = 0;
        for (NavPoint navPoint : array) {
            NavPointNode node = new NavPointNode(navPoint);
            // A duplicate order replaces the earlier node in the map, but both nodes stay in the
            // tree.
            nodeMap.put(navPoint.getOrder(), node);

            if (navPoint.getLevel() == 0) {
                node.setIndex(rootIndex);
                rootIndex++;
                rootList.add(node);
                childIndex = 0;
            } else {
                node.setIndex(childIndex);
                childIndex++;
            }

            // 维护栈：将当前节点插入到父节点
            while (!stack.isEmpty() && stack.peek().getNavPoint().getLevel() >= navPoint.getLevel()) {
                stack.pop();
            }
            if (!stack.isEmpty()) {
                stack.peek().addChild(node); // 设置父节点和子节点
                node.setParent(stack.peek());
            }

            stack.push(node);
        }

        return new NavPointTree(rootList, nodeMap);
    }

    /**
     * 构建从 NavPoint 的 order 到数组索引的映射（可用于反向查找）
     */
    public static Map<Integer, Integer> buildOrderToIndexMap(NavPoint[] array) {
        // If an order appears more than once, the map keeps the last index.
        Map<Integer, Integer> map = new HashMap<>(array.length);
        for (int i = 0; i < array.length; i++) {
            map.put(array[i].getOrder(), i);
        }
        return map;
    }


    /**
     * 获取以该节点为根、前序遍历中的第 i 个后代节点（不包括自身）
     *
     * @param root 根据某个节点，开始前序遍历
     * @param i    后代节点在前序遍历中的索引
     */
    public static NavPointNode getChildByIndex(NavPointNode root, int i) {
        if (root == null || i < 0) return null;

        Stack<NavPointNode> stack = new Stack<>();
        stack.push(root);
        int idx = 0;
        while (!stack.isEmpty()) {
            NavPointNode node = stack.pop();
            List<NavPointNode> children = node.getChildren();
            if (children != null && !children.isEmpty()) {
                // Children are pushed in reverse so the first child is popped first, which gives
                // preorder.
                for (int j = children.size() - 1; j >= 0; j--) {
                    stack.push(children.get(j));
                }
            }
            // The root itself is not counted, so i = 0 returns the root's first child.
            if (node != root) {
                if (idx == i) {
                    return node;
                } else {
                    idx++;
                }
            }
        }
        // This is reached when i is at least the number of descendants.
        return null;
    }

    /**
     * Counts every descendant at every depth, not only direct children, and excludes the root
     * itself.
     */
    public static int getChildCount(NavPointNode root) {
        if (root == null) return 0;

        int count = 0;
        Stack<NavPointNode> stack = new Stack<>();
        stack.push(root);

        while (!stack.isEmpty()) {
            NavPointNode node = stack.pop();
            List<NavPointNode> children = node.getChildren();
            if (children != null && !children.isEmpty()) {
                count += children.size();
                for (int j = children.size() - 1; j >= 0; j--) {
                    stack.push(children.get(j));
                }
            }
        }
        return count;
    }


    /**
     * Returns the node itself when it has no parent.
     */
    public static NavPointNode getRootNode(NavPointNode navPointNode) {
        NavPointNode parent = navPointNode;
        while (parent.getParent() != null) {
            parent = parent.getParent();
        }

        return parent;
    }
}
