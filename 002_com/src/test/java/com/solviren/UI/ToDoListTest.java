/*
 * Starts the program's main window and drives it as a user would. Each action runs on the Swing
 * event thread through onEdt, or through later when it opens a modal dialog. The tests run in name
 * order and share the window, the task list and the stored data. Each test starts from the tasks
 * the previous one left behind. dialog waits for a window by its title, find searches component
 * trees, and edit and key imitate typing in the table's subject cell.
 */
package com.solviren.UI;

import static org.junit.Assert.*;

import com.solviren.persistence.ObjectCache;
import com.solviren.persistence.sql.SqlUtil;
import com.solviren.toDoList.core.Options;
import com.solviren.toDoList.core.Task;
import com.solviren.toDoList.core.TaskList;
import com.solviren.toDoList.core.TodayTaskList;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The program as ToDoList.main starts it, used through its window (under Xvfb in CI). */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ToDoListTest {

    /**
     * Both are shared singletons, fetched after the window exists. Every test reads and changes
     * them.
     */
    static MyEditTable table;
    static TaskList list;

    @BeforeClass
    public static void openWindow() throws Exception {
        // Removes what was stored under target/testdb before the window opens, so the first test
        // sees a fresh start.
        deleteAll(new File("target/testdb"));
        onEdt(() -> {
            MainWindow.getInstance().setVisible(true);
            ((JTabbedPane) find(MainPanel.getInstance(), JTabbedPane.class::isInstance)).setSelectedIndex(1);
            return null;
        });
        table = MyEditTable.getInstance();
        list = TodayTaskList.getInstance();
    }

    static void deleteAll(File f) {
        File[] files = f.listFiles();
        // listFiles returns null for a plain file or a missing path, which ends the recursion.
        // Files are deleted before their folder.
        if (files != null) for (File c : files) deleteAll(c);
        f.delete();
    }

    /**
     * Runs the job with invokeAndWait and returns its result to the test thread. Checked and
     * runtime exceptions are caught on the event thread and rethrown here. It must not be called
     * from the event thread itself, where invokeAndWait throws.
     */
    static <T> T onEdt(Callable<T> job) throws Exception {
        AtomicReference<T> result = new AtomicReference<T>();
        AtomicReference<Exception> failure = new AtomicReference<Exception>();
        SwingUtilities.invokeAndWait(() -> {
            try { result.set(job.call()); } catch (Exception e) { failure.set(e); }
        });
        if (failure.get() != null) throw failure.get();
        return result.get();
    }

    /**
     * Used for clicks that open a modal dialog. invokeAndWait would block until the dialog closed,
     * while this returns at once so the test can answer the dialog.
     */
    static void later(Runnable job) {
        SwingUtilities.invokeLater(job);
    }

    @SuppressWarnings("unchecked")
    static <C extends Component> C find(Container in, Predicate<Component> wanted) {
        for (Component c : in.getComponents()) {
            if (wanted.test(c)) return (C) c;
            if (c instanceof Container) {
                C found = find((Container) c, wanted);
                if (found != null) return found;
            }
        }
        return null;
    }

    static <C extends Component> C find(Container in, Class<C> type, String text) {
        // type must be an AbstractButton class, because any match is cast to AbstractButton to
        // read its text.
        return find(in, c -> type.isInstance(c) && text.equals(((AbstractButton) c).getText()));
    }

    /** waits for the dialog with that title, as the user sees it */
    static JDialog dialog(String title) throws Exception {
        // Polls up to 100 times at 50 ms, so it waits about 5 seconds before failing.
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle())) return (JDialog) w;
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog " + title);
    }

    static void click(Container in, String button) throws Exception {
        onEdt(() -> { find(in, AbstractButton.class, button).doClick(); return null; });
    }

    /**
     * The caret position matters to the keys that follow. Enter, for example, splits the text at
     * the caret.
     */
    static void edit(int row, String text, int caret) throws Exception {
        onEdt(() -> {
            table.editCellAt(row, MyTableModel.getInstance().getDataColumn());
            JTextField field = (JTextField) table.getEditorComponent();
            field.setText(text);
            field.setCaretPosition(caret);
            return null;
        });
    }

    /** a key pressed in the cell's text field: its key listeners, then its key binding, as Swing hands them on */
    static void key(int code, int modifiers) throws Exception {
        onEdt(() -> {
            JTextField field = (JTextField) table.getEditorComponent();
            KeyEvent event = new KeyEvent(field, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), modifiers, code, KeyEvent.CHAR_UNDEFINED);
            // The listeners and the bound action are called directly, so the test does not need
            // keyboard focus.
            for (KeyListener listener : field.getKeyListeners()) listener.keyPressed(event);
            Object binding = field.getInputMap().get(KeyStroke.getKeyStrokeForEvent(event));
            if (binding != null) field.getActionMap().get(binding).actionPerformed(new ActionEvent(field, ActionEvent.ACTION_PERFORMED, ""));
            return null;
        });
    }

    static List<String> subjects() throws Exception {
        return onEdt(() -> {
            List<String> s = new ArrayList<String>();
            for (int i = 0; i < list.size(); i++) s.add(list.getSubject(i));
            return s;
        });
    }

    static void clickHeader(int column) throws Exception {
        onEdt(() -> {
            Rectangle r = table.getTableHeader().getHeaderRect(column);
            // Clicks 2 pixels inside the header cell of the given view column, as a single click
            // with no modifiers.
            table.getTableHeader().dispatchEvent(new MouseEvent(table.getTableHeader(), MouseEvent.MOUSE_CLICKED,
                    System.currentTimeMillis(), 0, r.x + 2, r.y + 2, 1, false));
            return null;
        });
    }

    @Test
    public void a_startsWithOneEmptyRow() throws Exception {
        // A fresh database gives a list with exactly one blank task.
        assertEquals(List.of(""), subjects());
    }

    @Test
    public void b_enterSplitsDownAddsAndTasksMove() throws Exception {
        // Caret 12 falls between "Write report" and "Call Bob", so Enter splits the text into two
        // tasks.
        edit(0, "Write reportCall Bob", 12);
        key(KeyEvent.VK_ENTER, 0);
        assertEquals(List.of("Write report", "Call Bob"), subjects());

        edit(1, "Call Bob", 8);
        // Down on the last row adds a new blank row, which makes three.
        key(KeyEvent.VK_DOWN, 0);
        assertEquals(3, subjects().size());
        edit(2, "Buy milk", 8);

        // Ctrl+Up moves "Buy milk" from row 2 above "Call Bob".
        key(KeyEvent.VK_UP, InputEvent.CTRL_DOWN_MASK);
        assertEquals(List.of("Write report", "Buy milk", "Call Bob"), subjects());
        // The button is found by comparing its icon with Buttons.downImage by identity, not by any
        // text.
        onEdt(() -> { ((AbstractButton) find(MainPanel.getInstance(), c -> c instanceof AbstractButton && ((AbstractButton) c).getIcon() == Buttons.downImage)).doClick(); return null; });
        assertEquals("the down arrow moves the task back", List.of("Write report", "Call Bob", "Buy milk"), subjects());
    }

    @Test
    public void c_deleteAsksFirst() throws Exception {
        // Editing row 2 makes it the current row, which both the delete cell and the popup entries
        // act on.
        edit(2, "Buy milk", 0);
        later(() -> {
            Rectangle cell = table.getCellRect(2, MyTableModel.getInstance().getDelColumn(), true);
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                    cell.x + 2, cell.y + 2, 1, false));
        });
        // Answering No must leave all three tasks.
        click(dialog("Confirm task deletion"), "No");
        assertEquals(3, subjects().size());
        // The popup's fifth component acts as delete here, as the confirm dialog and the shorter
        // list that follow show.
        later(() -> ((AbstractButton) table.popup.getComponent(4)).doClick());
        click(dialog("Confirm task deletion"), "Yes");
        assertEquals(List.of("Write report", "Call Bob"), subjects());
        onEdt(() -> { ((AbstractButton) table.popup.getComponent(0)).doClick(); return null; });
        assertEquals("the menu's Add Task adds after the current row", List.of("Write report", "Call Bob", ""), subjects());
        // Deletes the blank row just added, so the next tests start from two tasks.
        later(() -> ((AbstractButton) table.popup.getComponent(4)).doClick());
        click(dialog("Confirm task deletion"), "Yes");
    }

    @Test
    public void d_headerSortsAscendingDescendingThenManual() throws Exception {
        int data = onEdt(() -> MyTableModel.getInstance().getDataColumn());
        // One header click sorts ascending, a second descending, a third returns to manual order.
        clickHeader(data);
        assertEquals(List.of("Call Bob", "Write report"), subjects());
        edit(1, "Write report", 0);
        // While a sort is on, Ctrl+Up must not reorder what is shown.
        key(KeyEvent.VK_UP, InputEvent.CTRL_DOWN_MASK);
        assertEquals("tasks move in the manual order only", List.of("Call Bob", "Write report"), subjects());
        // A visible "Manual Sort" button is expected while the list is sorted.
        assertNotNull(find(MainPanel.getInstance(), c -> c instanceof AbstractButton && "Manual Sort".equals(((AbstractButton) c).getText()) && c.isShowing()));
        clickHeader(data);
        assertEquals(List.of("Write report", "Call Bob"), subjects());
        assertEquals(TaskList.SortModes.SORT_DESC, list.getSortMode());
        clickHeader(data);
        assertTrue(list.isManualSortOrder());
        clickHeader(data);
        // The button leaves the sort directly, without cycling through the header.
        click(MainPanel.getInstance(), "Manual Sort");
        assertTrue(list.isManualSortOrder());
        assertEquals(List.of("Write report", "Call Bob"), subjects());

        clickHeader(data);
        clickHeader(data);
        // Clicking another column between clicks resets the data column's cycle, so its next click
        // sorts ascending again.
        clickHeader(onEdt(() -> table.getColumnModel().getColumnIndex("ETA")));
        clickHeader(data);
        assertEquals("a column sorted descending before starts ascending", List.of("Call Bob", "Write report"), subjects());
        clickHeader(data);
        assertEquals(List.of("Write report", "Call Bob"), subjects());
        clickHeader(data);
        assertTrue(list.isManualSortOrder());
    }

    @Test
    public void e_detailsTabFollowsTheTable() throws Exception {
        // Fetched on the test thread. Only reads and writes of its state go through onEdt.
        JTabbedPane tabs = find(MainPanel.getInstance(), JTabbedPane.class::isInstance);
        // Selects row 1 so the details tab follows that task.
        edit(1, "Call Bob now", 3);
        onEdt(() -> { tabs.setSelectedIndex(0); return null; });
        JTextField subject = find(OneTaskPanel.getInstance(), JTextField.class::isInstance);
        assertEquals("Call Bob now", subject.getText());
        // Switching back to the table is what carries the edited subject into the list.
        onEdt(() -> { subject.setText("Call Bob today"); tabs.setSelectedIndex(1); return null; });
        assertEquals(List.of("Write report", "Call Bob today"), subjects());
    }

    @Test
    public void f_timerAddsTimeSpentAndDoneStartsTheNext() throws Exception {
        JTabbedPane tabs = find(MainPanel.getInstance(), JTabbedPane.class::isInstance);
        edit(0, "Write report", 0);
        onEdt(() -> { tabs.setSelectedIndex(0); return null; });
        Task first = list.getTask(0);
        click(OneTaskPanel.getInstance(), "Start");
        assertSame(first, Task.getActiveTask());
        // pause counts whole seconds by integer division, so waiting just over one second
        // guarantees a recorded time of at least 1.
        Thread.sleep(1100);
        click(OneTaskPanel.getInstance(), "Pause");
        assertNull(Task.getActiveTask());
        assertTrue(first.getTimeSpent() >= 1);
        // One pause saves exactly one interval for today.
        assertEquals(1, count(TaskList.getTasksForOneDay(Calendar.getInstance())));

        // With autostart on, Done on the running task also starts the task that moves up to first
        // place.
        Options.getInstance().setAutostartTask(true);
        click(OneTaskPanel.getInstance(), "Done");
        assertEquals(List.of("Call Bob today"), subjects());
        assertSame(list.getTask(0), Task.getActiveTask());
        assertEquals(0, list.getTask(0).getIndex());
        // Resets autostart and stops the timer, so later tests see no running task and no extra
        // time.
        Options.getInstance().setAutostartTask(false);
        list.getTask(0).pause();
        onEdt(() -> { tabs.setSelectedIndex(1); return null; });
    }

    /**
     * Walks the ObjectList to its end, so it cannot be read again afterwards.
     */
    static int count(com.solviren.persistence.ObjectList l) {
        int n = 0;
        // next is called only to advance the list. The returned objects are not used.
        for (; l.hasNext(); l.next()) n++;
        return n;
    }

    @Test
    public void g_optionsHideAColumnAndAreKept() throws Exception {
        int columns = MyTableModel.getInstance().getColumnCount();
        // The options dialog is modal, so it is opened with later and found with dialog.
        later(() -> click0(MainPanel.getInstance(), "options"));
        JDialog options = dialog("Options");
        onEdt(() -> { find(options, AbstractButton.class, "Show ETA column").doClick(); return null; });
        click(options, "Ok");
        assertEquals(columns - 1, MyTableModel.getInstance().getColumnCount());
        // Reads the stored settings row directly from the database. The unchecked box must be
        // saved as "0".
        assertEquals("0", SqlUtil.findByAnd("obj_Options", new String[]{"show_eta"}, null).next().getString("show_eta"));
    }

    /**
     * A click with no onEdt, meant to run inside later, which is already on the event thread.
     */
    static void click0(Container in, String button) {
        find(in, AbstractButton.class, button).doClick();
    }

    @Test
    public void h_reportRefusesAReversedRangeThenShowsTheTimeSpent() throws Exception {
        later(() -> click0(MainPanel.getInstance(), "generate report"));
        JDialog report = dialog("Create Report");
        // One day is 86400000 ms. The first spinner in the dialog is set two days ahead, a range
        // the dialog refuses with a warning.
        onEdt(() -> { ((JSpinner) find(report, JSpinner.class::isInstance)).setValue(new java.util.Date(System.currentTimeMillis() + 86400000L * 2)); return null; });
        later(() -> click0(report, "Ok"));
        click(dialog("Interval warning"), "OK");
        // Set to yesterday instead, the range includes today, whose interval from the timer test
        // should then be listed.
        onEdt(() -> { ((JSpinner) find(report, JSpinner.class::isInstance)).setValue(new java.util.Date(System.currentTimeMillis() - 86400000L)); return null; });
        click(report, "Ok");
        String text = ((JTextArea) find(dialog("Report"), JTextArea.class::isInstance)).getText();
        // Passes the text as the message, so a failure shows what the report held.
        assertTrue(text, text.contains("Write report") && text.contains("Total"));
        click(dialog("Report"), "OK");
    }

    @Test
    public void i_historyAndAbout() throws Exception {
        click(MainPanel.getInstance(), "history");
        // The history must list the interval saved in the timer test.
        assertTrue(((JTextArea) find(dialog("History"), JTextArea.class::isInstance)).getText().contains("Write report"));
        click(dialog("History"), "OK");
        later(() -> click0(MainPanel.getInstance(), "About"));
        click(dialog("About"), "OK");
    }

    @Test
    public void i_storedTasksArePagedAndDeletedByTheirID() throws Exception {
        Task task = new Task();
        // A null on this boolean field reads back as "0".
        task.set("is_active", null);
        assertEquals("0", task.get("is_active"));
        task.setSubject("Deleted by ID");
        // Index 99 puts this task after the others when the rows are ordered by index.
        task.setIndex(99);
        task.save();
        String[] order = {"index"};
        List<String> all = new ArrayList<String>();
        for (com.solviren.persistence.sql.ResultIterator rows = SqlUtil.findByAnd(task.getTableName(), new String[]{"subject"}, null, order); rows.hasNext();)
            all.add(rows.next().getString("subject"));
        // The two tasks in the list plus this one give at least three rows.
        assertTrue(all.size() >= 3);
        com.solviren.persistence.sql.ResultIterator page = ((com.solviren.persistence.sql.DefaultSqlServer) SqlUtil.getSqlServer())
                .findByAnd(task.getTableName(), new String[]{"subject"}, null, order, 2, 2);
        // The paged call with 2, 2 must return exactly the second row of the index order and
        // nothing more.
        assertEquals(all.get(1), page.next().getString("subject"));
        assertFalse(page.hasNext());

        // The task must load while it exists, so the LoadException after deleting can only come
        // from the delete.
        com.solviren.persistence.DBPersistentObject.loadObject(task.getID());
        com.solviren.persistence.DBPersistentObject.deleteObject(task.getID());
        try {
            com.solviren.persistence.DBPersistentObject.loadObject(task.getID());
            fail("a deleted task is loaded");
        } catch (com.solviren.persistence.LoadException expected) {
        }
    }

    @Test
    public void j_closingKeepsTheTasksInTheirOrderAndTheDetailsEdits() throws Exception {
        // Row 0 becomes current, so the details tab edits that task.
        edit(0, list.getSubject(0), 0);
        onEdt(() -> {
            ((JTabbedPane) find(MainPanel.getInstance(), JTabbedPane.class::isInstance)).setSelectedIndex(0);
            ((JTextField) find(OneTaskPanel.getInstance(), JTextField.class::isInstance)).setText("Call Bob at noon");
            ((JTextArea) find(OneTaskPanel.getInstance(), JTextArea.class::isInstance)).setText("his mobile");
            return null;
        });
        List<String> before = new ArrayList<String>(subjects());
        // The expected order is the current list with the new subject in the first place.
        before.set(0, "Call Bob at noon");
        onEdt(() -> { MainWindow.getInstance().dispatchEvent(new WindowEvent(MainWindow.getInstance(), WindowEvent.WINDOW_CLOSING)); return null; });
        // Clearing the cache makes the new TaskList read from the database and not reuse objects
        // held in memory.
        ObjectCache.getInstance().clearCache();
        TaskList reopened = new TaskList();
        assertEquals(before.size(), reopened.size());
        for (int i = 0; i < before.size(); i++) assertEquals(before.get(i), reopened.getSubject(i));
        assertEquals("his mobile", reopened.getTask(0).getNotes());
        com.TestCom.main(new String[0]);
    }
}
