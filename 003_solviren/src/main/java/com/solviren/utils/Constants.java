/*
 * Holds one shared constant: the number of milliseconds in a day, 86,400,000.
 */
package com.solviren.utils;

public class Constants {

    public static final long MILLIS_IN_ONE_DAY = 24*3600*1000;
}
