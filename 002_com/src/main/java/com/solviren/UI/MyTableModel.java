/*
 * A single table model over TodayTaskList that shows only the enabled columns. Each view column
 * number maps to a Column by its position in an EnumSet, which iterates in declaration order. DATA
 * and DELETE are always enabled, while ETA, DEADLINE and TIME_SPENT come from Options at start-up
 * and can be switched by the setVisible methods. Those methods fire a structure change and make
 * MyEditTable rebuild its editor and column widths. Sorting saves the list, changes its SortOrder
 * and asks the edit table to reload its field and edit again.
 */
package com.solviren.UI;

import com.solviren.toDoList.core.Options;
import com.solviren.toDoList.core.SortOrder;
import com.solviren.toDoList.core.TaskList;
import com.solviren.toDoList.core.TodayTaskList;

import java.util.EnumSet;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;

public class MyTableModel extends AbstractTableModel
{
    /** Big Sort section */
    private int sortByColumn;
    
    /** width = -1 -> no specified width*/
    private enum Column 
    {
        /**
         * Declaration order fixes the column order on screen. DATA is first and always enabled, so
         * getDataColumn is always 0; DELETE is last and always enabled, so its index is always
         * getColumnCount() - 1.
         */
        DATA("To Do List", -1),
        ETA("ETA", 40),
        DEADLINE("Deadline", 80),
        TIME_SPENT("Time spent", 60),
        DELETE("Del", 15);

        private final String name;
        private final int width;
        
        Column( String name, int width)
        {
            this.name = name;
            this.width = width;
        }
        
        public String getTitle()
        {
            return name;
        }
        
        public int getWidth()
        {
            return width;
        }
    }
    
    /**
     * Only these columns get a fixed width in setColumnWidths; DATA and DELETE are sized in
     * MyEditTable.updateColumns.
     */
    private Set<Column> switchableColumns = EnumSet.of( Column.ETA, Column.DEADLINE, Column.TIME_SPENT);
    private Set<Column> enabledColumns = EnumSet.noneOf( Column.class );
    
    
    private TaskList taskList;
    
    ImageIcon delButton = Buttons.delImage ;
    
    
    public int getSortedColumn()
    {
        return sortByColumn;
    }
    
    public void sortBy( int col)
    {
        // An out-of-range number throws here, before sortByColumn changes. DELETE reaches the
        // default branch and returns without touching the list.
        Column column = getEnabledColumn(col);
        sortByColumn = col;
        SortOrder sortOrder;
        switch ( column)
        {
        case DATA:
            sortOrder = SortOrder.BY_SUBJECT;
            break;
            
        case ETA:
            // sort by ETA
            sortOrder = SortOrder.BY_ETA;
            break;
            
        case DEADLINE:
            // sort by deadline
            sortOrder = SortOrder.BY_DEADLINE;
            break;
            
        case TIME_SPENT:
            sortOrder = SortOrder.BY_TIME_SPENT;
            // sort by time spent
            break;
        default:
            return;
        }
        sortBy( sortOrder );
    }
    
    /** saves the list, switches its sort order and edits the current cell again */
    public void sortBy( SortOrder order)
    {
        MyEditTable editTable = MyEditTable.getInstance();
        // The list is saved before its order changes. The edit table then reloads its field from
        // whatever task now sits at its current row index and edits that cell again.
        TodayTaskList.getInstance().save();
        taskList.setSortOrder( order  );
        this.fireTableDataChanged();
        editTable.updateEditField();
        editTable.editCurrentCell();    // edits current cell again
    }

    /*******************************************************************************
     * MyTableModel part
     ******************************************************************************/
    private static MyTableModel instance = new MyTableModel();

    public static MyTableModel getInstance()
    {
        return instance;
    }
    
    private MyTableModel()
    {
        // Every column is enabled first, then the three switchable ones are set from Options, so
        // DATA and DELETE stay enabled.
        for ( Column column : Column.values() )
        {
            setEnabled( column, true);
        }
        setEnabled( Column.DEADLINE, Options.getInstance().getShowDeadlineInTable());
        setEnabled( Column.TIME_SPENT, Options.getInstance().getShowTimeInTable() );
        setEnabled( Column.ETA, Options.getInstance().getShowETAinTable()  );

        taskList = TodayTaskList.getInstance();
    }
    
    public int getColumnCount()
    {
        return enabledColumns.size();
    }
    
    public int getRowCount() 
    {
        return taskList.size();
    }
    
    public String getColumnName(int column) 
    {
        return getEnabledColumn( column ).getTitle();
    }
    
    /** returns Column enum based on it's column number */
    private Column getEnabledColumn( int column)
    {
        // Walks the enabled set in declaration order. Example: with only DEADLINE enabled among
        // the switchable columns, the set is DATA, DEADLINE, DELETE, so column 1 is DEADLINE and
        // column 2 is DELETE.
        int counter = 0;
        for ( Column col: enabledColumns)
        {
            if ( counter == column)
            {
                return col;
            }
            counter ++;
        }
        throw new RuntimeException(" Was unable to find column with number "+ column);
    }
    
    private void setEnabled( Column column, boolean isEnabled)
    {
        if ( isEnabled)
        {
            enabledColumns.add( column );
        }
        else
        {
            enabledColumns.remove( column );
        }
    }
    

    public Object getValueAt(int row, int col) 
    {
        Object toReturn = null;
        switch (getEnabledColumn( col) )
        {
        case ETA:
            toReturn = taskList.getETA( row );
            break;
        case DATA:
            toReturn = taskList.getSubject( row );
            break;
        case DEADLINE:
            toReturn = taskList.getDeadline( row);
            break;
        case TIME_SPENT:
            toReturn = taskList.getTimeSpent( row);
            break;
        case DELETE:
            toReturn = delButton;
            break;
        }
        return toReturn;
    }
    
    public int getDelColumn()
    {
        return getColumnIndex( Column.DELETE);
    }
    
    public int getDataColumn()
    {
        return getColumnIndex( Column.DATA);
    }
    
    /** returns index of an enabled column, for example the DATA column, or -1 */
    private int getColumnIndex( Column col)
    {
        int counter = 0;
        for ( Column column: enabledColumns)
        {
            if ( col == column)
            {
                return counter;
            }
            counter ++;
        }
        return -1;
    }
    
    
    public Class getColumnClass(int c) 
    {
        return getValueAt(0, c).getClass();
    }
    
    public boolean isCellEditable(int row, int col) 
    {
        if (col == getDataColumn() )
        {
            return true;
        }
        return false;
    }
    
    /** Stores the new subject of the task at the given row.
     */
    public void setValueAt(Object value, int row, int col) 
    {
        // Rows past the end of the list are ignored, but the cell update is still fired.
        if (row < taskList.size() )
        {
            taskList.setSubject( row, (String) value);
        }
        fireTableCellUpdated(row, col);
    }
    
    public boolean isLastRow(int row)
    {
        if ( row == taskList.size() - 1)
        {
            return true;
        }
        return false;
    }
    
    public boolean isLatestRow()
    {
        // True when the list has zero or one task; MyEditTable uses it to refuse deletion.
        return taskList.size() <= 1;
    }
    
    public void addRowAtEnd()
    {
        taskList.addEmptyTaskAtEnd();
    }
    
    public void addEmptyTask( int rowToInsert)
    {
        // Inserts a task with empty strings at the given row and fires a full data change so row
        // indices are re-read.
        taskList.addTaskAt( "", "", rowToInsert );
        
        this.fireTableDataChanged();
    }
    
    /** Used when a user hits enter in task text field - this case task gets splitted at curEditPos */
    public void splitRowAtEnter( int curEditPos, int row)
    {
        // Nothing changes when the position is past the text's end. Example: "buy milk" at
        // position 4 keeps "buy " and inserts "milk" at row + 1. At position 0 an empty task goes
        // in above. No table event is fired here; the caller repaints.
        String task = taskList.getSubject(row);
        if ( task.length() >= curEditPos )
        {
            if ( curEditPos > 0)
            {
                String newTaskEnd = task.substring( 0, curEditPos);
                String newTask = task.substring( curEditPos);
                taskList.setSubject( row, newTaskEnd );
                taskList.addTaskAt( newTask, "", row + 1);
            }
            else        // If at the start - inserts a new row on top of current
            {
                taskList.addTaskAt( "", "", row);
            }
        }
    }
    
    private void updateTable()
    {
        // A structure change makes the table rebuild its columns, so the editor and the fixed
        // widths must be applied again.
        this.fireTableStructureChanged();
        MyEditTable table = MyEditTable.getInstance();
        table.updateColumns();
        setColumnWidths( table.getColumnModel() );
    }
    
    public void setColumnWidths( TableColumnModel model)
    {
        for ( Column column: enabledColumns)
        {
            if ( switchableColumns.contains( column) )
            {
                model.getColumn( getColumnIndex( column ) ).setMinWidth( column.getWidth() );
                model.getColumn( getColumnIndex( column )).setPreferredWidth( column.getWidth() );
            }
        }
    }

    /**
     * Each setVisible method rebuilds the columns at once, so the table reflects the option change
     * without a restart.
     */
    public void setVisibleETA( boolean visible)
    {
        setEnabled( Column.ETA, visible );
        updateTable();
    }
    
    public void setVisibleDeadline( boolean visible)
    {
        setEnabled( Column.DEADLINE, visible );
        updateTable();
    }
    
    public void setVisibleTimeInTable( boolean visible)
    {
        setEnabled( Column.TIME_SPENT, visible );
        updateTable();
    }
}
