/*
 * Wraps a JSpinner over a SpinnerDateModel for an estimated time, and converts between the
 * spinner's Date and a string in the "mm:ss" pattern. getValue formats the current date into that
 * pattern. setValue parses a string back into a date, and when parsing fails it uses the default
 * date from Options. showTo adds a tooltip label and the spinner to any container the caller
 * supplies.
 */
package com.solviren.UI.components;

import com.solviren.toDoList.core.Options;

import java.awt.Container;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.event.ChangeListener;

/**
 * Estimated Time to Accomplish -- ETA Shower
 */
public class ETAShower {

    JSpinner etaField;

    private static final String ETA_TOOLTIP =
        "Estimated Time to Accomplish";
    private static final String DATE_FORMAT = "mm:ss";
    /**
     * One static formatter is shared by every instance and by the static parseETA, so reading and
     * writing use the same pattern.
     */
    static final SimpleDateFormat  dateFormatter = new SimpleDateFormat(DATE_FORMAT);
    public ETAShower() {
        SpinnerDateModel model = new SpinnerDateModel();
        etaField = new JSpinner(model);
        // The editor shows the same pattern that getValue writes, so the text on screen matches
        // the stored string.
        etaField.setEditor(new JSpinner.DateEditor(etaField, DATE_FORMAT));
        etaField.setToolTipText(ETA_TOOLTIP + " hours:minutes");

    }

    public void addChangeListener(ChangeListener l) {
        etaField.addChangeListener(l);
    }

    public void showTo(Container container) {
        showTo(container, " ETA:");
    }

    public void showTo(Container container, String title) {
        JLabel etaLabel = new JLabel(title);
        etaLabel.setToolTipText(ETA_TOOLTIP);

        container.add(etaLabel);
        container.add(etaField);

    }

    public String getValue() {
        Date date = (Date)etaField.getValue();
        // Only the minute and second fields are written: a date at 10:05:30 gives "05:30".
        return dateFormatter.format(date);

    }

    /**
     * A string that can't be parsed replaces the current value with the Options default, after the
     * stack trace is printed.
     */
    public void setValue(String dateStr) {
        try {
            Date date = parseETA(dateStr);
            etaField.setValue(date);
        } catch (ParseException e) {
            e.printStackTrace();
            etaField.setValue(Options.getInstance().getETAAsDate());
        }
    }

    public static Date parseETA(String eta) throws ParseException {
        // Fields missing from the pattern keep SimpleDateFormat's epoch defaults: "05:30" becomes
        // 00:05:30 on the first epoch day in the default time zone. ParseException is thrown when
        // the text doesn't match.
        return dateFormatter.parse(eta);
    }


}
