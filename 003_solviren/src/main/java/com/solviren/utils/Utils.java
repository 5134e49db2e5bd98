/*
 * Holds static helpers that turn values into display text.
 */
package com.solviren.utils;

public class Utils {

    /**
     * Splits seconds into H:MM:SS. For example, 3725 gives 1:02:05. Hours are never padded.
     */
    public static  String formatTime(int time) {
        int hours = time / 3600;
        time = time % 3600;

        int minutes = time / 60;
        time = time % 60;

        String hoursS = "" + hours;
        String minutesS = "" + minutes;
        String timeS = "" + time;

        if (time < 10) {
            timeS = "0" + timeS;
        }

        if (minutes < 10) {
            minutesS = "0" + minutesS;
        }

        return hoursS + ":" + minutesS + ":" + timeS;
    }

    /**
     * Cuts or pads s to exactly length characters. With length 10, "abcdefghijkl" becomes
     * "abcdefg...", and "ab" gets eight trailing spaces. length must be at least 3 when s is
     * longer.
     */
    public static String formatString (String s, int length) {
        if (s.length() > length) {
            s = s.substring(0,length - 3) + "...";
        }
        else {
            int padding = length - s.length();
            for (int i = 0; i < padding; i++) {
                s += " ";
            }
        }
        return s;
    }

    /**
     * Puts tab before every line and ends every line with a newline. split drops trailing empty
     * lines.
     */
    public static String indentFormat (String tab, String s) {
        String lines[] = s.split("\n");
        String result = "";
        for (String line: lines) {
            result += tab + line + "\n";
        }
        return result;
    }

    /**
     * Writes bytes as signed decimals, each with a leading space, so {1,-2} becomes " 1 -2".
     */
    public static String showBytes (byte[] data) {
        String result = "";
        for (byte b: data) {
            result += " " + b;
        }
        return result;
    }
}
