/*
 * Declares data binding property ids; only _all, with value zero, exists.
 */
package com.valmera.evolvereader;

public class BR {
  public static final int _all = 0;
}
