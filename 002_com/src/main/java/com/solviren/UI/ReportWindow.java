/*
 * A modal dialog, owned by and centred on the main window, asks for a start and an end date and
 * creates a report for that interval. The dialog is built lazily by getInstance and then reused
 * through the static field. The Ok handler reads both date editors at click time. It rejects a
 * start later than the end with an error box, and otherwise hands the dates to the report
 * generator and disposes the dialog. Cancel only disposes it.
 */
package com.solviren.UI;

import com.solviren.UI.components.DateEditor;
import com.solviren.toDoList.core.ReportGenerator;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class ReportWindow extends JDialog {
    /**
     * Stays null until the first getInstance call, so the dialog, and the main window its
     * constructor asks for, are only built on demand.
     */
    private static ReportWindow ourInstance_ = null;

    public static ReportWindow getInstance() {
        /** single instance */
        if ( ourInstance_ == null ) {
            ourInstance_ = new ReportWindow();
        }
        return ourInstance_;
    }

    private ReportWindow() { /** single instance */
        // The true argument makes the dialog modal, so while it is showing it blocks input to the
        // main window until it is disposed.
        super(MainWindow.getInstance(), "Create Report", true);

        setLocationRelativeTo(MainWindow.getInstance());

        JPanel pane = new JPanel();
        pane.setLayout(new BoxLayout(pane, BoxLayout.PAGE_AXIS));

        /** the interval for which to make the report */
        pane.add(new JLabel("Report interval:"));
        JPanel intervalPane = new JPanel();
        intervalPane.setLayout(new BoxLayout(intervalPane, BoxLayout.LINE_AXIS));
        startDate_ = new DateEditor("Start Date");
        startDate_.showTo(intervalPane, "Start Date :");
        intervalPane.add(Box.createRigidArea(new Dimension(10, 0)));
        endDate_ = new DateEditor("End Date");
        endDate_.showTo(intervalPane, "End Date :");
        pane.add(intervalPane);

        /** the ok button */
        JButton okBtn = new JButton("Ok");
        okBtn.setMnemonic(KeyEvent.VK_O);
        okBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Date start = startDate_.getValue();
                Date end = endDate_.getValue();
                // The after check is strict, so equal start and end dates are accepted and only a
                // start later than the end is refused; in that case the dialog stays open so the
                // dates can be corrected.
                if ( start.after(end) ) {
                    JOptionPane.showMessageDialog(
                            getThis(), "Start date is bigger than end date",
                                    "Interval warning", JOptionPane.ERROR_MESSAGE);
                } else {
                    // The dialog is disposed only after generate returns, so the dialog stays up
                    // while the report is built.
                    ReportGenerator.generate(start, end);
                    dispose();
                }
            }
        });

        /** the cancel button */
        JButton cancelBtn = new JButton("cancel");
        cancelBtn.setMnemonic(KeyEvent.VK_C);
        cancelBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });

        /** add the buttons to a panel */
        JPanel btnPane = new JPanel();
        btnPane.setLayout(new BoxLayout(btnPane, BoxLayout.LINE_AXIS));
        btnPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        btnPane.add(Box.createHorizontalGlue());
        btnPane.add(okBtn);
        btnPane.add(Box.createRigidArea(new Dimension(10, 0)));
        btnPane.add(cancelBtn);
        pane.add(Box.createRigidArea(new Dimension(10, 10)));
        pane.add(btnPane);

        setContentPane(pane);
    }

    /**
     * Inside the anonymous listener, this names the listener rather than the dialog, so this
     * method supplies the dialog as the parent of the warning box.
     */
    JDialog getThis() { return this; }

    /**
     * Both editors are assigned in the constructor before any listener can fire, and the Ok
     * handler reads their current values each time it runs.
     */
    private DateEditor startDate_;
    private DateEditor endDate_;


}
