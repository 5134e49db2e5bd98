/*
 * Persistent book record with Title, Author and UserID columns, declared in define(), plus listing
 * rules picked by a usage code. The default listing shows Modify and Delete links into the admin
 * panels. USER_BOOKS_PRESENTATION adds a form condition tying UserID to the request's user_id and
 * a Return link. Any other code adds a condition of UserID against the null_id marker and a Borrow
 * link. Both book-action links come from the inner field class, which builds a per-row anchor from
 * the scope's user_id and the row's OBJECT_ID.
 */
package tutorial.persist;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.solviren.forms.ServletInOut;
import com.solviren.persistence.DBPersistentObject;
import com.solviren.persistence.Listable;
import com.solviren.persistence.fields.IDField;
import com.solviren.persistence.fields.VarcharField;
import com.solviren.persistence.sql.ResultRow;
import com.solviren.utils.ActionUrl;
import com.solviren.utils.CompositeActionUrl;
import com.solviren.utils.ConditionField;
import com.solviren.utils.FormActionField;
import com.solviren.utils.FormConditionField;
import com.solviren.persistence.utils.Pair;

/**
 * Book object
 */
public class Book extends DBPersistentObject implements Listable
{	
	/**
	 * Marker passed to the condition in the fallback listing.
	 */
	private final String null_id = "null_id";
	
	/**
	 * Usage code for the Return listing; any code other than this and DEFAULT_PRESENTATION falls
	 * to the Borrow listing.
	 */
	public static final int USER_BOOKS_PRESENTATION = 1;
	
	public void define()
	{
		addField("Title", new VarcharField(50));
		addField("Author", new VarcharField(50));
		
		addField("UserID", new IDField());
	}
	
	/**
	 * Per-row link whose text and target panel both come from the action word.
	 */
	class BorrowField extends FormActionField
	{
		private String action = new String();
		
		public BorrowField(String action)
		{
			super();
			
			this.fieldName = "user_id";
			this.action = action;
		}
		
		public String getPresentation(ServletInOut scope, ResultRow row)
		{
			StringBuffer sb = new StringBuffer("<a href=\"");
				
			// The panel name is the action word plus a suffix, so "Borrow" gives BorrowBookPanel.
			sb.append("main?panel=" + action + "BookPanel&user_id=");
			// String.valueOf turns a missing scope value into the text "null" before it is
			// URL-encoded as UTF-8.
			sb.append(encodeParam(String.valueOf(scope.getValue(fieldName))));
			sb.append("&book_id=" + row.getString("OBJECT_ID"));
						  
			sb.append("\">" + action + "</a>");
						   
			return sb.toString();
		}
		
		private String encodeParam(String value)
		{
			try
			{
				return URLEncoder.encode(value, "UTF-8");
			}
			catch (UnsupportedEncodingException e)
			{
				// Every Java platform must support UTF-8, so this is not expected to run; it turns
				// the checked exception into an unchecked one.
				throw new IllegalStateException(e.getMessage());
			}
		}
	}
	
	public Pair[] getRenderableFields(int usage)
	{
		if (usage == DEFAULT_PRESENTATION)
		{
			CompositeActionUrl actionLink = new CompositeActionUrl();
			StringBuffer sb = new StringBuffer();
			
			sb.append("main?");
			sb.append("panel=ManageBookForm");
			sb.append("&next_panel=LibraryAdminPanel");
			sb.append("&objectID=");
					   
			actionLink.addActionUrl(new ActionUrl("Modify", sb.toString()));
			
			// A fresh buffer keeps the Delete link from carrying the Modify link's query text.
			sb = new StringBuffer();
			
			sb.append("main?");
			sb.append("panel=DeleteBookPanel");
			sb.append("&objectID=");
				   
			actionLink.addActionUrl(new ActionUrl("Delete", sb.toString()));
		
			return new Pair[] {
				new Pair("Title", "Title"),
				new Pair("Author", "Author"),
				new Pair(actionLink, "Action")
			};
		}
		else
		if (usage == USER_BOOKS_PRESENTATION)
		{
			BorrowField bf = new BorrowField("Return");
			
				return new Pair[] {
				new Pair("Title", "Title"),
				new Pair("Author", "Author"),
				new Pair(new FormConditionField("UserID", "user_id"),""),
				new Pair(bf, "Action")
				};
		}
		else
		{
			BorrowField bf = new BorrowField("Borrow");
			
			return new Pair[] {
				new Pair("Title", "Title"),
				new Pair("Author", "Author"),
				new Pair(new ConditionField("UserID", null_id),""),
				new Pair(bf, "Action")
				};
		}
	}
}
