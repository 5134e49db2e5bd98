/*
 * Renders an HTML table of the stored rows of one persistent type, named by the request's "type"
 * parameter. show instantiates that type, asks it which columns to render for the chosen
 * presentation, and passes them to getShowableList. getShowableList prints the header rows, builds
 * the column list and WHERE condition, runs the query and prints one row per result. Descriptors
 * that are condition fields add filters instead of columns, so createFieldsArray has to run before
 * the condition is assembled. When the SORTABLE parameter is present, a second header row holds
 * sort links that repeat the current request parameters.
 */
package com.solviren.forms;

import com.solviren.persistence.DBPersistentObject;
import com.solviren.persistence.Listable;
import com.solviren.persistence.Types;
import com.solviren.persistence.sql.BasicCondition;
import com.solviren.persistence.sql.Condition;
import com.solviren.persistence.sql.LogicCondition;
import com.solviren.persistence.sql.QueryException;
import com.solviren.persistence.sql.ResultIterator;
import com.solviren.persistence.sql.ResultRow;
import com.solviren.persistence.sql.SqlUtil;
import com.solviren.utils.ActionField;
import com.solviren.utils.ActionUrl;
import com.solviren.utils.ConditionField;
import com.solviren.utils.FormActionField;
import com.solviren.utils.FormConditionField;
import com.solviren.utils.UtilMisc;
import com.solviren.persistence.utils.Pair;

import java.util.ArrayList;

/**
 * Lists the persistent objects of the type given by the "type" parameter.
 * The type has to be a DBPersistentObject that implements Listable.
 * The "presentation" parameter selects which fields are rendered.
 */
public abstract class ListerPanel extends AbstractPanel{
	
	/**
	 * Extra equality filters as (column, value) pairs; null until the first one is added, then
	 * grown by one slot per addition.
	 */
	private Pair[] conditionFields = null;
	/**
	 * Base condition set by a subclass; the condition-field pairs are ANDed onto it when the list
	 * is queried.
	 */
	private BasicCondition condition = null;
	
	/**
	 * Only the presence of this request parameter matters, for both the sort links and the ORDER
	 * BY handling; its value is never read.
	 */
	protected static final String SORTABLE = "SORTABLE";
	private static final String PRESENTATION = "presentation";
	private static final String ASC = "ASC";
	private static final String DESC = "DESC";
	/**
	 * The down arrow links to an ascending sort and the up arrow to a descending one.
	 */
	private final static String UP = "images/up.gif";
	private final static String DOWN = "images/down.gif";
	
	public ListerPanel(){
	}
	

	public String show() {
		String type = inOut.getValue("type");
		int presentation = Listable.DEFAULT_PRESENTATION;
		// A missing presentation lands in the catch too, because Integer.parseInt throws
		// NumberFormatException on null, so both absent and non-numeric values give the default.
		try{
			presentation = Integer.parseInt(inOut.getValue(PRESENTATION));
		}catch(NumberFormatException ex){
			presentation = Listable.DEFAULT_PRESENTATION;
		}

		// Yields an empty string, not an error page, when no type is given or the class is not
		// both a DBPersistentObject and a Listable.
		if(type == null || "".equals(type))
			return "";
		
		Object obj = Types.instantiateObject(type);
		
		if(obj == null || !(obj instanceof DBPersistentObject) || !(obj instanceof Listable))
			return "";
		
		Pair[] pairsToColumnName = ((Listable)obj).getRenderableFields(presentation);
		
		return getShowableList((DBPersistentObject)obj, pairsToColumnName);
	}
	
	public void setCondition(BasicCondition condition){
		this.condition = condition;
	}
	
	/**
	 * Copies the array into one slot longer on each call; order of addition is kept and duplicate
	 * pairs are not merged.
	 */
	public void addConditionField(Pair pair){
		if(conditionFields == null){
			conditionFields = new Pair[1];
			conditionFields[0] = pair;
		}else{
			Pair[] oldFields = conditionFields;
			conditionFields = new Pair[oldFields.length + 1];
			for(int i = 0; i < oldFields.length; i++)
				conditionFields[i] = oldFields[i];
			conditionFields[conditionFields.length-1] = pair;
		}

	}
	
	protected String getShowableList(DBPersistentObject obj, Pair[] pairsToColumnName) {
		StringBuffer sb = new StringBuffer("<table width=\"680\" border=\"1\" cellpadding=\"2\" cellspacing=\"0\" style=\"border-collapse: collapse\" bordercolor=\"#cccccc\">");

		printHead(sb, pairsToColumnName);
		
		try{
			// OBJECT_ID plus one per descriptor, matching the 2..size loop in showRow.
			int size = pairsToColumnName.length + 1;
			String[] fields = createFieldsArray(pairsToColumnName);
			// The field itself is never reassigned. With no base condition the first pair starts a
			// new condition and each later pair is ANDed on, e.g. (Status, open) then (Owner, 7)
			// gives var(Status).Equal(open) followed by AND(Owner).Equal(7). The running condition
			// must be a LogicCondition for AND to be called.
			BasicCondition condition = this.condition;
			for(int i = 0; conditionFields != null && i < conditionFields.length; i++){
				String field = (String)conditionFields[i].getFirst();
				String value = (String)conditionFields[i].getSecond();
				condition = condition == null ? Condition.var(field).Equal(value)
						: ((LogicCondition)condition).AND(field).Equal(value);
			}

			ResultIterator iter = null;
			
			String sortField = inOut.getValue("sortField");
			String order = inOut.getValue("order");
			// only plain column names and a known direction go into the ORDER BY clause
			if(isSortable() && sortField != null && sortField.matches("[A-Za-z0-9_.]+")
					&& (ASC.equalsIgnoreCase(order) || DESC.equalsIgnoreCase(order))){
				// Column and direction joined by a space, e.g. sortField=Name and order=desc give
				// "Name desc".
				String[] orderBy = {sortField + " " + order};
				iter = SqlUtil.find(obj.getTableName(), fields, condition, orderBy);
			}else{
				iter = SqlUtil.find(obj.getTableName(), fields, condition);
			}
			
			while(iter.hasNext()){
				ResultRow row = iter.next();
				showRow(sb, row, size, pairsToColumnName);
			}
			
		}catch(QueryException ex){
			// A failed query still yields a closed table, with one error row in place of the data.
			ex.printStackTrace();
			sb.append("<tr><td>Unable to load the list</td></tr>");
		}
		
		sb.append("</table>");
		
		return sb.toString();
	}

	/**
	 * Cell index is i-2: for 3 descriptors size is 4, so i runs 2, 3, 4 over descriptors 0, 1, 2.
	 * Condition fields are skipped here as in printHead, so the cells stay under their headings.
	 */
	protected void showRow(StringBuffer sb, ResultRow row, int size, Pair[] pairsToColumnName) {
		showRowHeader(sb, row);
		String objectID = row.getString("OBJECT_ID");
		
		for(int i = 2; i <= size; i++){
			
			Object first = pairsToColumnName[i-2].getFirst();
			
			if(first instanceof ConditionField)
				continue;
			
			sb.append("<td>");
			String cellData = null;
			
			// The first matching test wins: ActionUrl, then ActionField, then FormActionField.
			// Their text is inserted as returned. Anything else is read as a column name through
			// toString and its value is HTML-escaped.
			if(first instanceof ActionUrl)
				cellData = ((ActionUrl)first).getPresentation(objectID);
			else if (first instanceof ActionField)
				cellData = ((ActionField)first).getPresentation(row);
			else if (first instanceof FormActionField)
				cellData = ((FormActionField)first).getPresentation(inOut, row);
			else
				cellData = UtilMisc.escapeHtml(row.getString(first.toString()));
			
			// Empty cells get a non-breaking space so the table border still draws; the text
			// "null" counts as empty too.
			if(cellData == null || cellData.equals("") || cellData.equals("null"))
				cellData = "&nbsp;";
			
			sb.append(cellData);
			
			sb.append("</td>");
		}
		sb.append("</tr>");
	}

	/**
	 * Hook for subclasses to open a row differently; the default ignores the row.
	 */
	protected void showRowHeader(StringBuffer sb, ResultRow row) {
		sb.append("<tr>");
	}

	
	/**
	 * Builds the SELECT columns, always starting with OBJECT_ID, which showRow reads for ActionUrl
	 * cells. Plain strings become columns, and ActionFields add their field name when it is not
	 * null. Condition fields add a filter instead of a column.
	 */
	private String[] createFieldsArray(Pair[] pairsToColumnName){
		ArrayList fields = new ArrayList();
		fields.add("OBJECT_ID");
		for(int i = 0; i < pairsToColumnName.length; i++){
			Object first = pairsToColumnName[i].getFirst();
			
			if(first instanceof String){
				fields.add(first);
			}
		
			else if(first instanceof ActionField){
				String fieldName = ((ActionField)first).getFieldName();
				System.out.println(" fieldName = "+fieldName);
				
				if(fieldName != null)
					fields.add(fieldName);
			}
			
			else if (first instanceof FormConditionField){
				Pair p = ((ConditionField)first).getConditionPair(); 
				addConditionField(new Pair(p.getFirst(), inOut.getValue((String)p.getSecond())));
			}
			else if (first instanceof ConditionField){
				addConditionField(((ConditionField)first).getConditionPair());
			}
		}
		
		return (String[])fields.toArray(new String[fields.size()]);
	}
	
	/**
	 * Header labels come from each pair's second element. Condition fields get no column.
	 */
	private void printHead(StringBuffer sb, Pair[] pairsToColumnName) {
		
		//First row for field names
		sb.append("<tr bgcolor=");
		sb.append("\"").append("cccccc").append("\"");
		sb.append(">");
		
		for(int i = 0; i < pairsToColumnName.length; i++){
			if(pairsToColumnName[i].getFirst() instanceof ConditionField)
				continue;
			
			sb.append("<th>");
			sb.append(pairsToColumnName[i].getSecond());
			sb.append("</th>");
		}
		
		sb.append("</tr>");
		
		if(isSortable()){
			// Sort links rebuild the current request from panel, type, presentation and
			// SORTABLE=true, with request values HTML-escaped.
			StringBuffer path = new StringBuffer("main?panel=");
			path.append(UtilMisc.escapeHtml(inOut.getValue("panel")));
			path.append("&type=").append(UtilMisc.escapeHtml(inOut.getValue("type")));
			path.append("&").append(PRESENTATION).append("=").append(UtilMisc.escapeHtml(inOut.getValue(PRESENTATION)));
			path.append("&").append(SORTABLE).append("=").append("true");
			// the request parameters the list is read with go along with the sort
			for(int i = 0; i < pairsToColumnName.length; i++){
				Object first = pairsToColumnName[i].getFirst();
				String param = first instanceof FormConditionField ? (String)((ConditionField)first).getConditionPair().getSecond()
						: first instanceof FormActionField ? ((FormActionField)first).getFieldName() : null;
				// A parameter named by several descriptors is appended once; finding "&name="
				// already in the path skips it.
				if(param != null && inOut.getValue(param) != null && path.indexOf("&" + param + "=") < 0)
					path.append("&").append(param).append("=").append(UtilMisc.escapeHtml(inOut.getValue(param)));
			}

			// Second row
			sb.append("<tr>");
			for(int i = 0; i < pairsToColumnName.length; i++){
				if(pairsToColumnName[i].getFirst() instanceof ActionUrl)
					continue;
				if(pairsToColumnName[i].getFirst() instanceof ConditionField)
					continue;
				if(pairsToColumnName[i].getFirst() instanceof FormActionField)
					continue;
					

				// Each link sets sortField to the descriptor's string form. A sortField is only
				// used if it matches the column-name pattern checked when the list is queried.
				sb.append("<td align=center>");

				sb.append("<a href=\"");
				sb.append(path.toString());
				sb.append("&sortField=").append(pairsToColumnName[i].getFirst());
				sb.append("&order=").append(ASC);
				sb.append("\"><img src=\"").append(DOWN).append("\" border=0 ></a>&nbsp;");

				sb.append("<a href=\"");
				sb.append(path.toString());
				sb.append("&sortField=").append(pairsToColumnName[i].getFirst());
				sb.append("&order=").append(DESC);
				sb.append("\"><img src=\"").append(UP).append("\" border=0 ></a>&nbsp;");

				sb.append("</td>");
			}

			sb.append("</tr>");
		}
	}
	
	private boolean isSortable(){
		return inOut.getValue(SORTABLE) != null;
	}
	
	/**
	 * Builds only the opening anchor tag for the ListerPanel with the given type; the caller adds
	 * the link text and the closing tag.
	 */
	public static String getLink(String type){
		StringBuffer sb = new StringBuffer();
		sb.append("<a href=");
		sb.append("'");
		sb.append("main").append("?panel=");
		sb.append("ListerPanel");
		sb.append("&type=").append(type);
		sb.append("'");
		sb.append(">");
		
		return sb.toString();
	}
	
	/**
	 * Uses the fully qualified class name as the type, the form show passes to
	 * Types.instantiateObject.
	 */
	public static String getLink(Object object){
		return getLink(object.getClass().getName());
	}
}
