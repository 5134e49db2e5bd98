/*
 * Renders the rows of the Types table as an editable HTML table and writes edits and deletions
 * back to the database. show keeps the rows in the session under "classMassiv", keyed by ClassID,
 * with each value a Hashtable of ClassName and TableName. The first request only loads and draws
 * the table. Later requests either delete one type, when a delete parameter is present, or compare
 * the posted inputs against the cache and update the rows that changed. drawTable builds the form
 * from the cache, and getURL builds the Delete and Fields links.
 */
package com.user.panels;

import com.solviren.forms.AbstractPanel;
import com.solviren.persistence.sql.QueryException;
import com.solviren.persistence.sql.ResultIterator;
import com.solviren.persistence.sql.ResultRow;
import com.solviren.persistence.sql.SqlUtil;
import com.solviren.persistence.utils.Pair;

import java.util.Enumeration;
import java.util.Hashtable;
import com.solviren.utils.UtilMisc;

/**
 * Panel to manage with list of defined types. 
 * Provides possibility to change class name, table name, delete type. 
 */

public class ManageTypesPanel extends AbstractPanel {
	
	protected static final String ClassID = "ClassID";
	protected static final String ClassName = "ClassName";
	protected static final String TableName = "TableName";
	protected static final String TypeID = "TypeID";
	
	/**
	 * Index 0 is the key column ClassID, so every loop that starts at 1 touches only the two
	 * editable columns, ClassName and TableName.
	 */
	protected static final String [] colTypeNames = {
						ClassID,ClassName,TableName	
	};
	
	protected static final String tableClassName = "Types";	
	protected static final String tableFieldsName = "Fields";

	/**
	 * Reassigned from the session at the start of each show, so edits made to it persist across
	 * requests in the same session.
	 */
	protected Hashtable classMassiv;
	
	public String show() {
		StringBuffer result = new StringBuffer();
		
		// Once the cache is in the session, show never reads the Types table again for that
		// session, so changes made elsewhere do not appear.
		classMassiv = (Hashtable)inOut.getSessionObject("classMassiv");
		if (classMassiv == null) {
			ResultIterator ri = null;
			try{
				// If the query fails, an error text is returned and no cache is stored, so the
				// next request tries the load again.
				ri = SqlUtil.findByAnd(tableClassName,colTypeNames,null);
			} catch(QueryException qe){qe.printStackTrace(); return "Unable to load the types";}
			classMassiv = new Hashtable	();
			while(ri.hasNext()) {				
				Hashtable classFieldTable = new Hashtable();
				ResultRow rs = ri.next();
				// Starts at 1 because ClassID becomes the map key rather than an entry; if two
				// rows share a ClassID, only the last one read is kept.
				for(int i=1; i<colTypeNames.length; i++)
					classFieldTable.put(colTypeNames[i],rs.getString(colTypeNames[i]));
				classMassiv.put(rs.getString(ClassID),classFieldTable);
			}			 			
			inOut.setSessionValue("classMassiv",classMassiv);
			// The first request returns right after loading, so any parameters posted with it are
			// ignored.
			result.append(drawTable());
			return result.toString();
		}
		
		// The Types row and the Fields rows that carry the same ID as TypeID are both deleted, and
		// the cache entry is dropped so the redrawn table no longer shows it. Edits posted in the
		// same request are not applied.
		if (inOut.getRequest().getParameter("delete")!=null) {														
			String deleteID = inOut.getRequest().getParameter("ID");													
			SqlUtil.delete(tableClassName,new Pair[]{new Pair(ClassID,deleteID)});	
			SqlUtil.delete(tableFieldsName,new Pair[]{new Pair(TypeID,deleteID)});																										
			classMassiv.remove(deleteID);
			result.append(drawTable());
			return result.toString();
		}			
		// For each cached type, this gathers the posted values whose parameter name is a column
		// name followed by the ClassID; for ClassID 12 these are ClassName12 and TableName12, the
		// names drawTable gives its inputs.
		Enumeration cMassivEnum = classMassiv.keys();
		while(cMassivEnum.hasMoreElements()) {
			String tmpClassID = (String)cMassivEnum.nextElement();
			Hashtable tmpTable = new Hashtable();
			tmpTable.put(ClassID,tmpClassID);
			Enumeration requestEnum = inOut.getRequest().getParameterNames();									
			while(requestEnum.hasMoreElements()) {
				String paramName = (String)requestEnum.nextElement();
				for(int i=1; i<colTypeNames.length; i++) 				
					if (paramName.equals(colTypeNames[i]+tmpClassID)) {
						tmpTable.put(colTypeNames[i],inOut.getValue(paramName));						
					}												
			}
			
			// A row counts as changed only when a value was posted and differs from the cached
			// one, so a request with no matching inputs updates nothing.
			boolean equalMassivs = true;
			for(int i=1; i<colTypeNames.length; i++) {
				Object requested = tmpTable.get(colTypeNames[i]);
				Object stored = ((Hashtable)classMassiv.get(tmpClassID)).get(colTypeNames[i]);
				if (requested != null && !requested.equals(stored)) {
					equalMassivs = false;
					break;
				}
			}
			if(equalMassivs == false) {
				// Only the two editable columns are copied, which leaves out the ClassID entry so
				// the cached value keeps the same shape as a freshly loaded row.
				Hashtable tmpTable2 = new Hashtable();
				for(int i=1; i<colTypeNames.length; i++) 
					tmpTable2.put(colTypeNames[i],tmpTable.get(colTypeNames[i]));
				classMassiv.put(tmpClassID,tmpTable2);
				// Both columns are written to the Types row whose ClassID matches, even when only
				// one of them changed.
				SqlUtil.update(tableClassName,new Pair[]{
						new Pair(ClassName,tmpTable2.get(ClassName)),
						new Pair(TableName,tmpTable2.get(TableName))
				},new Pair[]{new Pair(ClassID,tmpClassID)});
			}			
		}		
		result.append(drawTable());
		return result.toString();
	}
	
	/**
	 * Rows come out in the order the Hashtable enumerates its keys, which is not sorted. ClassID
	 * is shown as plain text, and the other columns are text inputs whose names show later reads
	 * back.
	 */
	private String drawTable() {
		StringBuffer result = new StringBuffer();
		result.append("<FORM method=\"POST\" action=\"main?panel=ManageTypesPanel&next_panel=ManageTypesPanel\">\n");
		result.append("<TABLE border=1>\n");
		result.append("<TR>\n");
		for(int i=0;i<colTypeNames.length;i++) {
			result.append("<TH>\n");
			result.append(colTypeNames[i]);
			result.append("</TH>\n");
		}
		result.append("<TH>\n");
		result.append("Actions");
		result.append("</TH>\n");
		result.append("</TR>\n");
		Enumeration hashtableEnum = classMassiv.keys();
		while(hashtableEnum.hasMoreElements()) {
			String tmpObjectID = (String)hashtableEnum.nextElement();
			result.append("<TR>\n");
			result.append("<TD>\n");
			result.append(UtilMisc.escapeHtml(tmpObjectID));
			result.append("</TD>\n");
			for(int i=1;i<colTypeNames.length;i++) {
				result.append("<TD>\n");
				result.append("<INPUT type=\"text\" size=35 maxlength=100 value=\"");
				result.append(UtilMisc.escapeHtml((String)((Hashtable)classMassiv.get(tmpObjectID)).get(colTypeNames[i])));
				result.append("\"");
				result.append("name=\"");
				result.append(UtilMisc.escapeHtml(colTypeNames[i]+tmpObjectID));
				result.append("\"");
				result.append(">\n");
				result.append("</TD>\n");			
			}
			result.append("<TD>\n");	
			// Delete posts back to this panel with delete=yes; Fields opens ManageFieldsPanel for
			// the same ID.
			result.append(getURL("Delete",tmpObjectID) + "|" + getURL("Fields",tmpObjectID));		
			result.append("</TD>\n");
			result.append("</TR>\n");
		}
		result.append("</TABLE>\n");
		result.append("<INPUT type=\"Submit\" value=\"Save Changes\">\n");
		result.append("</FORM>\n");		
		return result.toString();
	}//End of drawTable;
	
	/**
	 * Any label other than "Delete" produces the ManageFieldsPanel link; the label is inserted
	 * without escaping, while the ID is escaped.
	 */
	protected String getURL(String label,String objectID){
		StringBuffer result = new StringBuffer();
		StringBuffer link = new StringBuffer();
		link.append("<A href=\"main?");
		if (label.equals("Delete")) link.append("panel=ManageTypesPanel&next_panel=ManageTypesPanel&delete=yes&ID=");
		else link.append("panel=ManageFieldsPanel&next_panel=ManageFieldsPanel&ID=");
		link.append(UtilMisc.escapeHtml(objectID));
		link.append("\">");
		result.append(link);
		result.append(label);
		result.append("</A>");
		return result.toString();
	}
	
	/**
	 * The header and footer wrap the panel output in a bare HTML page.
	 */
	public String getHeader() {
		return "<HTML>\n<BODY>\n<P>\n";
	}	
	public String getFooter() {
		return "</BODY>\n</HTML>\n";
	}
}
