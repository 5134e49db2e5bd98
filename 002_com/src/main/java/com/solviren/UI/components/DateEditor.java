/*
 * Wraps a JSpinner on a SpinnerDateModel that shows yyyy-MM-dd and uses its name as the tooltip.
 * showTo adds a label and then the spinner to a container, and getValue and setValue pass Date
 * values straight to the spinner.
 */
package com.solviren.UI.components;

import java.awt.Container;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

/**
 * A date spinner with its label.
 */
public class DateEditor {

    private static final String DATE_FORMAT = "yyyy-MM-dd";
    JSpinner dateField;

    public DateEditor(String name) {
        dateField = new JSpinner(new SpinnerDateModel());
        dateField.setEditor(new JSpinner.DateEditor(dateField, DATE_FORMAT));
        dateField.setName(name);
        dateField.setToolTipText(name);
    }

    public void showTo(Container container, String title) {
        container.add(new JLabel(title));
        container.add(dateField);
    }

    public Date getValue() {
        // The cast holds because a SpinnerDateModel keeps Date values.
        return (Date) dateField.getValue();
    }

    public void setValue(Date date) {
        dateField.setValue(date);
    }
}
