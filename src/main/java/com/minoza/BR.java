/*
 * Integer ids for data-binding variables, with _all at 0 standing for every variable.
 */
package com.minoza;

public class BR {
  public static final int _all = 0;
  public static final int account = 1;
  public static final int fragment = 2;
  public static final int mem = 3;
  public static final int news = 4;
}
