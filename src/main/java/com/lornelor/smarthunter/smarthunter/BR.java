/*
 * Integer ids for bindable names, turned back into strings by DataBinderMapperImpl.
 */
package com.lornelor.smarthunter.smarthunter;

public class BR {
          public static final int _all = 0;
          public static final int data = 1;
}
