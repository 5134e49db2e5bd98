/*
 * Marks a book as returned by writing the text null_id into UserID on the obj_Book row whose
 * OBJECT_ID is the book_id request value. It then shows a page that refreshes to UserPanel for the
 * user_id value after delay seconds.
 */
package com.user.panels;

import com.solviren.forms.AbstractPanel;
import com.solviren.persistence.sql.SqlUtil;
import com.solviren.persistence.utils.Pair;
import com.solviren.utils.UtilMisc;

/**
 *  Panel to return borrowed book 
 */ 
public class ReturnBookPanel extends AbstractPanel {	
		
	/**
	 * Written into UserID as literal text to mark that no one holds the book; it is not SQL NULL.
	 */
	private final String null_id = "null_id";
	public static final String tableName = "obj_Book";
	public static final String OBJECT_ID = "OBJECT_ID";
	
	//delay before user will be redirected
	public int delay  = 3;
			
	
	public String show() {
		StringBuffer result = new StringBuffer();								
		SqlUtil.update(tableName,new Pair[]{new Pair("UserID",null_id)},
				new Pair[]{new Pair(OBJECT_ID,inOut.getValue("book_id"))});
		result.append("Book was returned.<BR>");				
		return result.toString();
	}

	public String getHeader(){
		StringBuffer result = new StringBuffer();		
		result.append("<HTML><HEAD>");
	  result.append("<META HTTP-EQUIV=\"Refresh\"");
		result.append("CONTENT=\"" + delay);
		result.append(";URL=main?panel=UserPanel&objectID=");
		// user_id is HTML-escaped before it goes into the refresh URL.
		result.append(UtilMisc.escapeHtml(inOut.getValue("user_id")) + "\">");	
		result.append("</HEAD><BODY>");	
		return result.toString();
	}

}//End of class ReturnBookPanel;
