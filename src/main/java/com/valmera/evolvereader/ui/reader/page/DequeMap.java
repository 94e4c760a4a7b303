/*
 * Keeps key-value pairs in a caller-controlled order, like a deque with map lookup: the HashMap
 * answers get and containsKey, and the LinkedList records the order. put appends and putFirst
 * prepends, and each first unlinks an existing key so it appears only once in the order. popFirst
 * and popLast remove an end from both structures.
 */
package com.valmera.evolvereader.ui.reader.page;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DequeMap<K, V> {
    public final LinkedList<K> order;
    public final HashMap<K, V> map;

    public DequeMap() {
        order = new LinkedList<>();
        map = new HashMap<>();
    }

    /**
     * putFirst places C before A and B, so this prints [C=3, A=1, B=2].
     */
    public static void main(String[] args) {
        DequeMap<String, Integer> dm = new DequeMap<>();
        dm.put("A", 1);
        dm.put("B", 2);
        dm.putFirst("C", 3);
        System.out.println(dm.entryList());
    }

    public boolean containsKey(K key) {
        return map.containsKey(key);
    }

    /**
     * Builds a new list on each call, from first to last.
     */
    public List<Map.Entry<K, V>> entryList() {
        ArrayList<Map.Entry<K, V>> entryList = new ArrayList<>();
        for (K k : order) {
            entryList.add(new AbstractMap.SimpleEntry<>(k, map.get(k)));
        }
        return entryList;
    }

    public V get(K key) {
        return map.get(key);
    }

    /**
     * Returns null when empty; otherwise returns the removed key and its value.
     */
    public Map.Entry<K, V> popFirst() {
        if (order.isEmpty()) {
            return null;
        }
        K key = order.removeFirst();
        V value = map.remove(key);
        return new AbstractMap.SimpleEntry<>(key, value);
    }

    public Map.Entry<K, V> popLast() {
        if (order.isEmpty()) {
            return null;
        }
        K key = order.removeLast();
        V value = map.remove(key);
        return new AbstractMap.SimpleEntry<>(key, value);
    }

    public void put(K key, V value) {
        if (map.containsKey(key)) {
            // A linear scan of the list, needed so a key that is put again moves to the end
            // instead of appearing twice.
            order.remove(key);
        }
        order.addLast(key);
        map.put(key, value);
    }

    public void putFirst(K key, V value) {
        if (map.containsKey(key)) {
            order.remove(key);
        }
        order.addFirst(key);
        map.put(key, value);
    }
}
