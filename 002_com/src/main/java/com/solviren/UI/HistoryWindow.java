/*
 * Collects the work of the last seven days, today first. Each day with intervals gives a date line
 * followed by its interval descriptions, and the text is shown in a non-modal window and also
 * returned.
 */
package com.solviren.UI;

import com.solviren.persistence.ObjectList;
import com.solviren.toDoList.core.TaskList;
import com.solviren.toDoList.core.TimeInterval;

import java.awt.Font;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Shows the work of the last days: the time spent on each piece of work.
 */
public class HistoryWindow {

    private static final int DAYS = 7;

    public static String showHistory() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        StringBuffer history = new StringBuffer();
        Calendar day = Calendar.getInstance();
        // day starts at today and steps back one day per pass, so the dates are today and the six
        // days before. Calendar carries the step across month and year ends.
        for (int i = 0; i < DAYS; i++) {
            ObjectList intervals = TaskList.getTasksForOneDay(day);
            // A day whose list is null or empty adds nothing, not even its date.
            if (intervals != null && intervals.hasNext()) {
                history.append(format.format(day.getTime())).append("\n");
                while (intervals.hasNext()) {
                    history.append("  ").append(((TimeInterval) intervals.next()).getDescription()).append("\n");
                }
            }
            day.add(Calendar.DAY_OF_MONTH, -1);
        }
        // When no day added anything, this message is shown in place of the empty text.
        if (history.length() == 0)
            history.append("No work recorded in the last " + DAYS + " days");
        showText("History", history.toString());
        return history.toString();
    }

    /** shows a text in a window of its own */
    public static void showText(String title, String text) {
        // The text fills a read-only area of 15 rows by 60 columns.
        JTextArea area = new JTextArea(text, 15, 60);
        area.setEditable(false);
        area.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
        JDialog dialog = new JOptionPane(new JScrollPane(area), JOptionPane.PLAIN_MESSAGE)
                .createDialog(MainWindow.getInstance(), title);
        // Non-modal, so the main window stays usable while the text is shown.
        dialog.setModal(false);
        dialog.setVisible(true);
    }
}
