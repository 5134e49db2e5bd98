/*
 * Totals the seconds of the stored time intervals for each subject, day by day from start to end
 * inclusive. It then builds a fixed-width text table with a total line, shows it in a "Report"
 * window and returns the same text.
 */
package com.solviren.toDoList.core;

import com.solviren.UI.HistoryWindow;
import com.solviren.persistence.ObjectList;
import com.solviren.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Plain-text report of the time spent on each task in a date range.
 */
public class ReportGenerator {

	private static final int SUBJECT_WIDTH = 40;

	public static String generate(Date start, Date end) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		// LinkedHashMap lists subjects in the order they are first met. Intervals are keyed by
		// subject text, so two tasks with the same subject share one line.
		Map<String, Integer> seconds = new LinkedHashMap<String, Integer>();
		Calendar day = Calendar.getInstance();
		day.setTime(start);
		// The days are compared as zero-padded yyyy-MM-dd strings, so string order is date order
		// and times of day are ignored. A start later than end skips the loop, and the report then
		// has only its header and a total of zero.
		while (format.format(day.getTime()).compareTo(format.format(end)) <= 0) {
			ObjectList intervals = TaskList.getTasksForOneDay(day);
			while (intervals != null && intervals.hasNext()) {
				TimeInterval interval = (TimeInterval) intervals.next();
				Integer sum = seconds.get(interval.getSubject());
				// For example, 60 seconds of "Write report" on one day plus 30 seconds on the next
				// gives a single entry of 90.
				seconds.put(interval.getSubject(), (sum == null ? 0 : sum) + interval.getDuration());
			}
			// Adding to DAY_OF_MONTH rolls over month and year ends, so the loop can cross them.
			day.add(Calendar.DAY_OF_MONTH, 1);
		}

		StringBuffer report = new StringBuffer("Time spent from " + format.format(start) + " to " + format.format(end) + "\n\n");
		int total = 0;
		for (Map.Entry<String, Integer> task : seconds.entrySet()) {
			report.append(Utils.formatString(task.getKey(), SUBJECT_WIDTH)).append(" ").append(Utils.formatTime(task.getValue())).append("\n");
			total += task.getValue();
		}
		report.append("\n").append(Utils.formatString("Total", SUBJECT_WIDTH)).append(" ").append(Utils.formatTime(total)).append("\n");
		HistoryWindow.showText("Report", report.toString());
		return report.toString();
	}
}
