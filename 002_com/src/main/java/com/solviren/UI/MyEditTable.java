/*
 * A single Swing table over MyTableModel in which every task edit goes through one shared
 * JTextField, installed as the editor of the data column. Key bindings, the popup menu and mouse
 * handlers all lead to the same methods. These copy the field's text into TodayTaskList, change
 * the list, repaint, and then re-enter editing through editCellAt. lastEditedRow is the shared
 * state: editCellAt sets it, and moving, splitting, adding and deleting all act on it. editCellAt
 * also hands the row's task to OneTaskPanel so that panel follows the edited row, and header
 * clicks sort through the model.
 */
package com.solviren.UI;

import com.solviren.toDoList.core.Task;
import com.solviren.toDoList.core.TaskList;
import com.solviren.toDoList.core.TodayTaskList;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractAction;
import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class MyEditTable extends JTable
{
    
    /**
     * Same object passed to super, kept typed so the column-index helpers can be called directly.
     */
    MyTableModel model;
    
    final char ENTER = '\n';
    
    /**
     * Row most recently passed to editCellAt; starts at 0.
     */
    int lastEditedRow = 0;
    /**
     * The one editor component for the data column; it must exist before updateColumns wraps it in
     * a DefaultCellEditor.
     */
    JTextField textField;
    
    static MyEditTable instance = null;
    /**
     * Created on first call; MyTableModel reaches the table through this accessor, so the two
     * singletons refer to each other.
     */
    public static MyEditTable getInstance()
    {
        if (instance == null)
        {
            instance = new MyEditTable();
        }
        return instance;
    }
    
    public void showCurrentRow()
    {
        System.out.println( " current row = " + lastEditedRow);
    }
    
    public void editCurrentCell()
    {
        this.editCellAt( lastEditedRow, model.getDataColumn() );
    }
    
    public void repaintTableHeader()
    {
        this.getTableHeader().repaint();
    }
    
    private MyEditTable()
    {
        super( MyTableModel.getInstance() );
        model = MyTableModel.getInstance();
        
        // editor component gets the focus when a key is typed in the table
        this.setSurrendersFocusOnKeystroke ( true );
        // Fixed column order keeps view positions equal to model positions, so the enabled-column
        // indices returned by the model also address the column model and header.
        this.getTableHeader().setReorderingAllowed( false );
        
        getTableHeader().addMouseListener(new SortingMouseListener());
        // Wraps the existing header renderer so the normal header look is kept and only a sort
        // icon is added.
        getTableHeader().setDefaultRenderer( new SortableHeaderRenderer(getTableHeader().getDefaultRenderer()) );
        getTableHeader().setToolTipText("Click to sort");
        
        setIntercellSpacing( new Dimension(4,4) );
        // Grows rows by 4 pixels to match the 4-pixel intercell spacing set above.
        setRowHeight( getRowHeight() + 4 );
        
        popupMenuInit();
        
        // text field - the one that does most work
        textField = new JTextField();
        textField.setToolTipText( "edit task");
        textField.addKeyListener(new KeyAdapter()
        {
            @Override
            public void keyPressed( KeyEvent event)
            {
                if (event.getKeyCode() == KeyEvent.VK_ENTER ) 
                {
                    // The field text is stored first so the split works on what the user typed.
                    // The field is then reset to the part left at lastEditedRow; when editing
                    // restarts, the editor's pending value is written back to that row, and this
                    // keeps the right text there. Example: "buy milk" with the caret at 4 keeps
                    // "buy " and puts "milk" below. With the caret at 0, an empty row is inserted
                    // above and editing stays on it.
                    updateFromEditField();
                    model.splitRowAtEnter( textField.getCaretPosition(), lastEditedRow);
                    textField.setText( TodayTaskList.getInstance().getSubject( lastEditedRow ) );
                    updateTable();
                    textField.setCaretPosition( 0);
                    editCurrentRow();
                }
                else if ( event.getKeyCode() == KeyEvent.VK_DOWN)
                {
                    checkForAddingNewRow();
                }
            }
        });
  
        // All three mouse events are checked because isPopupTrigger is true on press on some
        // platforms and on release on others.
        textField.addMouseListener( new MouseAdapter()
        {
            public void mousePressed(MouseEvent e) 
            {
                checkPopup(e); 
            }

            public void mouseClicked(MouseEvent e) 
            {
                checkPopup(e); 
            }

            public void mouseReleased(MouseEvent e) 
            {
                checkPopup(e); 
            }
        });
        
        // keyboard shorcuts
        textField.getInputMap().put( KeyStroke.getKeyStroke( KeyEvent.VK_UP, KeyEvent.CTRL_MASK), "ctrlUP");
        // Bound in the field's focused input map so Ctrl+Up and Ctrl+Down work while the cell is
        // being edited.
        textField.getActionMap().put( "ctrlUP", new AbstractAction()
        {
            public void actionPerformed(ActionEvent e)
            {
                moveCurrentRowUp();
            }
        });
        
        textField.getInputMap().put( KeyStroke.getKeyStroke( KeyEvent.VK_DOWN, KeyEvent.CTRL_MASK), "ctrlDown");
        textField.getActionMap().put( "ctrlDown", new AbstractAction()
        {
            public void actionPerformed(ActionEvent e)
            {
                moveCurrentRowDown();
            }
        });
        
        // editing rows section
        updateColumns();
        model.setColumnWidths( getColumnModel() );
        
        this.addFocusListener( new FocusListener()
        {
            public void focusGained( FocusEvent e)
            {
                // Passes focus straight to the editor field, so keys typed into the table reach
                // the text.
                textField.requestFocusInWindow();
            }

            public void focusLost( FocusEvent e)
            {
            }
        });
        
        // handle clicking delete button
        addMouseListener( new MouseAdapter() 
        {
            public void mouseClicked( MouseEvent event)
            {
                final Point clickPoint = event.getPoint();
                final int row = rowAtPoint( clickPoint );
                final int col = columnAtPoint( clickPoint );
                
                // The click position is converted to a model column so it can be compared with the
                // model's Del column index.
                if (convertColumnIndexToModel( col ) == model.getDelColumn() )
                {
                    deleteTask( row );
                }
            }
        });
        
        // Add when pressing arrow down
        this.addKeyListener( new KeyListener()
        {
            @Override
            public void keyPressed( KeyEvent event)
            {
                if ( event.getKeyCode() == KeyEvent.VK_DOWN)
                {
                    checkForAddingNewRow();
                }
            }

            @Override
            public void keyReleased( KeyEvent event){  }
            @Override
            public void keyTyped( KeyEvent event){  }
        });
        
        changeSelection( 0, 0, false, false);
    }
    
    /** Adds new empty task at currently edited row and lets user edit it right there */
    public void addTask()
    {
        System.out.println( "Adding task");
        // The text is saved before lastEditedRow moves; otherwise it would be written into the
        // wrong task. Example: while editing row 2, the empty task goes in at row 3 and row 3 is
        // edited.
        saveCurrentlyEditedTask();
        lastEditedRow ++;
        model.addEmptyTask( lastEditedRow );
        editCellAt( lastEditedRow, model.getDataColumn() );
        requestFocusInWindow();
    }
    
    /** Saves task in currently edited row - to current state of text field */
    public void saveCurrentlyEditedTask()
    {
        getCurrentTask().setSubject( getTextFromField() );
    }
    
    private void checkForAddingNewRow()
    {
        // The check uses the field's text, not the stored subject. Pressing Down repeatedly on an
        // empty last row therefore adds no further empty tasks.
        if ( model.isLastRow( lastEditedRow) )
        {
            if ( ! getTextFromField().equals( ""))
            {
                model.addRowAtEnd();
                updateTable();
            }
        }
    }
    
    public void updateColumns()
    {
        // A fresh editor is built on each call because MyTableModel.updateTable fires a structure
        // change, which rebuilds the table columns and drops the editor set on them.
        DefaultCellEditor cellEditor = new DefaultCellEditor( textField );
        cellEditor.setClickCountToStart( 1 );
        
        int dataColumn = model.getDataColumn();
        TableColumn column = getColumnModel().getColumn( dataColumn);
        column.setCellEditor( cellEditor );
        // Each column is limited to its own width; this large preferred width lets the data column
        // take the spare space.
        column.setPreferredWidth( 2000 ); // makes sure the To do list data column gets to full size
        getColumnModel().getColumn( model.getDelColumn() ).setMaxWidth(15); 
    }
    
    private void editCurrentRow()
    {
        this.editCellAt( lastEditedRow, model.getDataColumn() );
    }
    
    /** Returns content bubble in case of delete cell */
    @Override
    public String getToolTipText( MouseEvent event) 
    {
        String tip = null;
        final int col = columnAtPoint( event.getPoint() );
        if (convertColumnIndexToModel( col ) == model.getDelColumn() )
        {
            tip = "Delete";
        }
        else
        {
            tip =  "Click here to edit";
        }
        return tip;
    }
    
    public JPopupMenu popup;
    
    private void popupMenuInit()
    {
    	// The menu items call the same methods as the keyboard shortcuts. Delete acts on
    	// lastEditedRow, not on the row under the mouse.
    	popup = new JPopupMenu();
    	JMenuItem menuItem;
    	popup.add( menuItem = new JMenuItem( "Add Task (Enter)", Buttons.addTaskIcon));
    	menuItem.addActionListener( new ActionListener()
    	{
			public void actionPerformed(ActionEvent event) 
			{
				addTask();
			}
    	});
    	popup.add( menuItem = new JMenuItem( "Move Up (Ctrl + Up)", Buttons.upImage ));
    	menuItem.addActionListener( new ActionListener()
    	{
			public void actionPerformed(ActionEvent event) 
			{
				moveCurrentRowUp();
			}
    	});
    	popup.add( menuItem = new JMenuItem( "Move Down (Ctrl + Down)", Buttons.downImage));
    	menuItem.addActionListener( new ActionListener()
    	{
			public void actionPerformed(ActionEvent event) 
			{
				moveCurrentRowDown();
			}
    	});
    	
    	popup.addSeparator();
    	popup.add( menuItem = new JMenuItem( "Delete", Buttons.delImage ));
    	menuItem.addActionListener( new ActionListener()
    	{
			public void actionPerformed(ActionEvent event) 
			{
				deleteTask( lastEditedRow);
			}
    	});
    	popup.setLabel("Menu");
    }
    
    public void moveCurrentRowUp()
    {
        // Does nothing on the first row or when the list is not in manual sort order.
        if ( lastEditedRow > 0)
        {
        	TaskList list = TodayTaskList.getInstance();
        	if ( list.isManualSortOrder() )  	// only swap if manual sort order
        	{
        		int newRow = lastEditedRow - 1;
        		// The field text is saved before the swap so the edited text moves with its task.
        		// The field is then set to the neighbour now at lastEditedRow, so the write-back
        		// when editing stops keeps that row correct. Example: rows A,B with B edited:
        		// after the swap the order is B,A, A is written back to row 1, and editing moves
        		// to row 0 showing B.
        		updateFromEditField();
        		list.swapTasks( lastEditedRow, newRow); 
        		textField.setText( list.getSubject( lastEditedRow) );
        		updateTable();
        		this.editCellAt( newRow, model.getDataColumn() );
        	}
        }
    }
    public void moveCurrentRowDown()
    {
        // Mirror of moveCurrentRowUp: nothing happens on the last row or outside manual sort
        // order.
        if (! model.isLastRow( lastEditedRow ) )
        {
        	TaskList list = TodayTaskList.getInstance();
        	if ( list.isManualSortOrder() )  	// only swap if manual sort order
        	{
        		int newRow = lastEditedRow + 1;
        		updateFromEditField();
        		list.swapTasks( lastEditedRow, newRow); 
        		textField.setText( list.getSubject( lastEditedRow) ); 
        		updateTable();
        		this.editCellAt( newRow, model.getDataColumn() );
        	}
        }
    }
    
    private void checkPopup( MouseEvent e) 
    {
        if (e.isPopupTrigger()) 
        {
            popup.show( this, e.getX(), e.getY());
        }
    }
    
    /** delete with confirmation */
    private void deleteTask( int row)
    {
        // Refuses when at most one task remains. When the last row is deleted, editing moves one
        // row up; for example, deleting row 2 of 3 continues at row 1. The field is set to that
        // task's subject before editCellAt, so the write-back stores the correct text.
        if (! model.isLatestRow() )
        {
            if ( JOptionPane.showConfirmDialog( this,
                                                "Are you sure you would like to delete this task?",
                                                "Confirm task deletion",
                                                JOptionPane.YES_NO_OPTION,
                                                JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION  )
            {
                int rowAfterDeletion = row;
                if ( model.isLastRow(row) )
                {
                    rowAfterDeletion --;
                }
                TodayTaskList.getInstance().deleteTask( row );
                updateTaskInOnePanel( rowAfterDeletion );
                Task task = OneTaskPanel.getInstance().getTask();
                textField.setText(  task.getSubject() );
                updateTable();
                editCellAt( rowAfterDeletion, model.getDataColumn() );
            }
        }
    }
    
    /** edits cell at row and keeps the caret at its previous position where possible */
    @Override
    public boolean editCellAt( int row, int column, EventObject e) 
    {
        // The caret is read before editing changes the field's text, then clamped to the new text.
        // Example: caret 10 with new text "abcd" becomes caret 4.
        int caretPos = textField.getCaretPosition();
        // OneTaskPanel and lastEditedRow are updated even when the column is not the data column
        // and the method returns false.
        updateTaskInOnePanel( row );
        lastEditedRow = row;
        
        int modelColumn = convertColumnIndexToModel( column );
        if ( (modelColumn == model.getDataColumn() ) )
        {
            if ( super.editCellAt( row, modelColumn, e))
            {
                getEditorComponent().requestFocusInWindow();
                if ( textField.getText().length() < caretPos)
                {
                    caretPos = textField.getText().length();
                }
                textField.setCaretPosition( caretPos);
                changeSelection( row, modelColumn, false, false );
                return true;
            }
        }
        return false;
    }

    /** When data was changed either in editPanel - or otherwise - updateTaskPanel is called 
     * to sync information in whole window - and make things easier in day to day work
     */
    private void updateTaskInOnePanel( int row)
    {
        OneTaskPanel.getInstance().setTask( TodayTaskList.getInstance().getTask( row) );
    }
    /**
     * resizeAndRepaint revalidates and repaints the table after the list has changed size or
     * content.
     */
    void updateTable()
    {
        resizeAndRepaint();
    }
    
    public void updateEditField( String text)
    {
        if ( textField != null)
        {
            textField.setText( text );
        }
    }
    
    public void updateEditField()
    {
        // Reloads the field from the model at lastEditedRow; MyTableModel.sortBy uses this after
        // the order changes.
        updateEditField( (String) model.getValueAt( lastEditedRow, model.getDataColumn() ));
    }
    
    /**
     * Returns null only while textField is not yet set.
     */
    public String getTextFromField()
    {
        String text;
        if ( textField != null)
        {
            text = textField.getText(); 
        }
        else
        {
            text = null;
        }
        return text;
    }
    
    /** transfers text from text editor back to table model */
    public void updateFromEditField()
    {
        TodayTaskList.getInstance().setSubject( lastEditedRow, getTextFromField() );   
    }
    
    /** used to set task at given row */
    public void updateTask( Task task )
    {
        // Writes the subject into the task's row, then sets the field to the same text. Editing
        // the row again therefore writes back an unchanged value.
        this.setValueAt( task.getSubject(), TodayTaskList.getInstance().getTaskRow(task), model.getDataColumn() );
        updateEditField( task.getSubject() );
        this.editCellAt( TodayTaskList.getInstance().getTaskRow(task), model.getDataColumn() );
        requestFocusInWindow();
    }
    
    private Task getCurrentTask()
    {
        return TodayTaskList.getInstance().getTask( lastEditedRow );
    }
	
	/**
	 * Delegates to the wrapped header renderer and adds the sort icon only when the result is a
	 * JLabel.
	 */
	private class SortableHeaderRenderer implements TableCellRenderer 
	{
		private TableCellRenderer tableCellRenderer;
		
		public SortableHeaderRenderer(TableCellRenderer tableCellRenderer) 
		{
		    this.tableCellRenderer = tableCellRenderer;
		}
		
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		    Component c = tableCellRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		    if (c instanceof JLabel) 
		    {
		    	JLabel l = (JLabel) c;
		    	l.setHorizontalTextPosition(JLabel.LEFT);
		    	l.setIcon( getHeaderRendererIcon(column) );
		    }
		    return c;
		}
		
		private Icon getHeaderRendererIcon( int column)
		{
		    // Returns null for every other column. This clears any icon left on the reused label
		    // from a previously sorted column.
		    if (column == model.getSortedColumn() )
		    {
		        switch ( TodayTaskList.getInstance().getSortMode() )
		        {
		            case SORT_ASC:
		                return Buttons.sortDownImage;
		            case SORT_DESC:
		                return Buttons.sortUpImage;
		            default:
		                break;
		        }
		    }
		    return null;
		}
	}
	
	class SortingMouseListener extends MouseAdapter 
	{
		public void mouseClicked(MouseEvent e) 
		{
		    TableColumnModel colModel = getColumnModel();
		    // Finds the clicked header column by x position and sorts by its model index; the
		    // header is repainted so the icon follows.
		    int columnModelIndex = colModel.getColumnIndexAtX(e.getX());
	
		    model.sortBy( convertColumnIndexToModel(columnModelIndex) );
		    repaintTableHeader();
		}
	}

}
