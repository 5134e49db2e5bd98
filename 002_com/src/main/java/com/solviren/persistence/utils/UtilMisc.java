/*
 * Static overloads that turn one to six name/value argument pairs into a Pair array, one element
 * per pair, preserving argument order.
 */
package com.solviren.persistence.utils;

public class UtilMisc {

    /**
     * Each overload returns a new array whose length equals its pair count, and each argument,
     * null included, is handed unchanged to the Pair constructor.
     */
    public static Pair[] toPair(String nameFirst, Object valueFirst) {
        return new Pair[] {new Pair(nameFirst, valueFirst)};
    }

    /**
     * Element 0 holds the first name and value and element 1 the second; the longer overloads
     * follow the same pattern.
     */
    public static Pair[] toPair(String nameFirst, Object valueFirst, String nameSecond, Object valueSecond) {
        return new Pair[] {new Pair(nameFirst, valueFirst), new Pair(nameSecond, valueSecond)};
    }

    /**
     * For example, toPair("a", 1, "b", 2, "c", 3) yields three Pairs in that order.
     */
    public static Pair[] toPair(String nameFirst, Object valueFirst, String nameSecond, Object valueSecond, String nameThird, Object valueThird) {
        return new Pair[] {new Pair(nameFirst, valueFirst), new Pair(nameSecond, valueSecond), new Pair(nameThird, valueThird)};
    }

    public static Pair[] toPair(String nameFirst, Object valueFirst, String nameSecond, Object valueSecond, String nameThird, Object valueThird, String nameFourth, Object valueFourth) {
        return new Pair[] {new Pair(nameFirst, valueFirst), new Pair(nameSecond, valueSecond), new Pair(nameThird, valueThird), new Pair(nameFourth, valueFourth)};
    }

    public static Pair[] toPair(String nameFirst, Object valueFirst, String nameSecond, Object valueSecond, String nameThird, Object valueThird, String nameFourth, Object valueFourth, String nameFifth, Object valueFifth) {
        return new Pair[] {new Pair(nameFirst, valueFirst), new Pair(nameSecond, valueSecond), new Pair(nameThird, valueThird), new Pair(nameFourth, valueFourth), new Pair(nameFifth, valueFifth)};
    }

    /**
     * Six pairs is the largest size offered here, so callers needing more must build the array
     * themselves.
     */
    public static Pair[] toPair(String nameFirst, Object valueFirst, String nameSecond, Object valueSecond, String nameThird, Object valueThird, String nameFourth, Object valueFourth, String nameFifth, Object valueFifth, String nameSixth, Object valueSixth) {
        return new Pair[] {new Pair(nameFirst, valueFirst), new Pair(nameSecond, valueSecond), new Pair(nameThird, valueThird), new Pair(nameFourth, valueFourth), new Pair(nameFifth, valueFifth), new Pair(nameSixth, valueSixth)};
    }
}
