/*
 * Shows one task in a single panel and copies values between that task and the fields. setTask and
 * updateFromTask copy the task into the fields, and getTask copies the fields back into the task
 * before returning it, so callers read the task through getTask to get the edits. The timer button
 * pauses or resumes the task. Done marks it done in today's list, refreshes the table model and
 * hands the returned next task to the table.
 */
package com.solviren.UI;

import com.solviren.UI.components.DeadlineShower;
import com.solviren.UI.components.ETAShower;
import com.solviren.persistence.fields.DateField;
import com.solviren.toDoList.core.Task;
import com.solviren.toDoList.core.TodayTaskList;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * The "Details" tab: the task selected in the list, its timer and the way to mark it done.
 */
public class OneTaskPanel extends JPanel {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static OneTaskPanel instance = null;

    public static OneTaskPanel getInstance() {
        if (instance == null) {
            instance = new OneTaskPanel();
        }
        return instance;
    }

    /**
     * null until setTask runs or getTask first picks a task.
     */
    private Task task;
    private JTextField subject = new JTextField();
    private JTextArea notes = new JTextArea(5, 40);
    private ETAShower eta = new ETAShower();
    private DeadlineShower deadline = new DeadlineShower();
    private JLabel timeSpent = new JLabel();
    private JButton timer = new JButton("Start");
    private JButton done = new JButton("Done");

    private OneTaskPanel() {
        super(new BorderLayout());
        JPanel top = new JPanel(new BorderLayout());
        top.add(new JLabel("Subject: "), BorderLayout.WEST);
        top.add(subject, BorderLayout.CENTER);
        add(top, BorderLayout.NORTH);
        add(new JScrollPane(notes), BorderLayout.CENTER);

        JPanel bottom = new JPanel(new FlowLayout(FlowLayout.LEFT));
        eta.showTo(bottom);
        deadline.showTo(bottom);
        bottom.add(new JLabel(" Time spent:"));
        bottom.add(timeSpent);
        timer.setMnemonic(KeyEvent.VK_S);
        timer.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // getTask runs first, so the edits are in the task before it is paused or resumed.
                // An identity check decides which: a task that is the active one pauses, and any
                // other task resumes.
                Task current = getTask();
                if (Task.getActiveTask() == current)
                    current.pause();
                else
                    current.resume();
                // Refreshes the time spent and the button text for the new state.
                updateFromTask();
            }
        });
        bottom.add(timer);
        done.setMnemonic(KeyEvent.VK_O);
        done.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // setTaskDone returns the task to show next; the table is refreshed before it is
                // given that task.
                Task next = TodayTaskList.getInstance().setTaskDone(getTask());
                MyTableModel.getInstance().fireTableDataChanged();
                MyEditTable.getInstance().updateTask(next);
            }
        });
        bottom.add(done);
        add(bottom, BorderLayout.SOUTH);
    }

    /** the task shown, with the edits made here */
    public Task getTask() {
        // With no task shown yet, the first task of today's list is taken.
        if (task == null)
            setTask(TodayTaskList.getInstance().getTask(0));
        // The fields are written into the task on every call, so the caller gets the current text,
        // ETA and deadline; the deadline goes through DateField.dateValue.
        task.setSubject(subject.getText());
        task.set("notes", notes.getText());
        task.set("ETA", eta.getValue());
        task.set("deadline", DateField.dateValue(deadline.getValue()));
        return task;
    }

    public void setTask(Task task) {
        this.task = task;
        updateFromTask();
    }

    /**
     * Needs task to be set, since every field is read from it.
     */
    public void updateFromTask() {
        subject.setText(task.getSubject());
        notes.setText(task.getNotes());
        eta.setValue(task.getETA());
        deadline.setValue(task.getDeadline());
        timeSpent.setText(task.getTimeElapsed());
        // The button names what a click will do: Pause while this task is the active one, Start
        // otherwise.
        timer.setText(Task.getActiveTask() == task ? "Pause" : "Start");
    }

    public void focusSubject() {
        subject.requestFocusInWindow();
    }
}
