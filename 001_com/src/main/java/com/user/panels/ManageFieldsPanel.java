/*
 * Shows and edits the field rows of one type, with the type ID taken from the request's ID
 * parameter. A delete parameter first removes that field's row. Each remaining row is then read,
 * updated when the posted type for it differs from the stored one, and written as a table row with
 * a type input and a delete link. The form posts back to this same panel, so one request both
 * applies the changes and shows the result.
 */
package com.user.panels;

import com.solviren.persistence.sql.QueryException;
import com.solviren.persistence.sql.ResultIterator;
import com.solviren.persistence.sql.ResultRow;
import com.solviren.persistence.sql.SqlUtil;
import com.solviren.persistence.utils.Pair;
import com.solviren.utils.UtilMisc;

/**
 * Panel to manage the fields of one type (parameter ID, the ClassID).
 * Provides possibility to change the field type, delete a field.
 */
public class ManageFieldsPanel extends ManageTypesPanel {

	protected static final String FieldName = "FieldName";
	protected static final String FieldType = "FieldType";

	public String show() {
		String typeID = inOut.getValue("ID");
		String deleteName = inOut.getValue("delete");
		if (deleteName != null)
			SqlUtil.delete(tableFieldsName, new Pair[]{new Pair(TypeID, typeID), new Pair(FieldName, deleteName)});

		StringBuffer result = new StringBuffer();
		result.append("<FORM method=\"POST\" action=\"main?panel=ManageFieldsPanel&ID=" + UtilMisc.escapeHtml(typeID) + "\">\n");
		result.append("<TABLE border=1>\n<TR><TH>" + FieldName + "</TH><TH>" + FieldType + "</TH><TH>Actions</TH></TR>\n");
		try {
			ResultIterator ri = SqlUtil.findByAnd(tableFieldsName, new String[]{FieldName, FieldType}, new Pair[]{new Pair(TypeID, typeID)});
			while (ri.hasNext()) {
				ResultRow rs = ri.next();
				String name = rs.getString(FieldName);
				String type = rs.getString(FieldType);
				// Each input is named FieldType plus the field name, e.g. FieldTypeTitle for field
				// Title, so a posted value maps back to its row; a missing parameter leaves the
				// row unchanged.
				String changed = inOut.getValue(FieldType + name);
				if (changed != null && !changed.equals(type)) {
					SqlUtil.update(tableFieldsName, new Pair[]{new Pair(FieldType, changed)},
							new Pair[]{new Pair(TypeID, typeID), new Pair(FieldName, name)});
					// The row then shows the newly saved type rather than the value read before
					// the update.
					type = changed;
				}
				result.append("<TR>\n<TD>" + UtilMisc.escapeHtml(name) + "</TD>\n<TD><INPUT type=\"text\" size=35 maxlength=100 value=\"" + UtilMisc.escapeHtml(type)
						+ "\" name=\"" + UtilMisc.escapeHtml(FieldType + name) + "\"></TD>\n");
				result.append("<TD><A href=\"main?panel=ManageFieldsPanel&ID=" + UtilMisc.escapeHtml(typeID) + "&delete=" + UtilMisc.escapeHtml(name) + "\">Delete</A></TD>\n</TR>\n");
			}
		} catch (QueryException qe) {
			qe.printStackTrace();
			result.append("<TR><TD colspan=3>Unable to load the fields</TD></TR>\n");
		}
		result.append("</TABLE>\n<INPUT type=\"Submit\" value=\"Save Changes\">\n</FORM>\n");
		result.append("<A href=\"main?panel=ManageTypesPanel\">Back to types</A>\n");
		return result.toString();
	}
}
