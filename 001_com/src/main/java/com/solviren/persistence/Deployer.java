/*
 * Maintenance entry points for the persistence schema: deploy hands setup to the SQL server object
 * from SqlUtil, and main runs it. fill_ID walks every registered type, reads its columns from the
 * Fields table and assigns a generated OBJECT_ID to stored rows that lack one.
 */
package com.solviren.persistence;

import com.solviren.persistence.sql.QueryException;
import com.solviren.persistence.sql.ResultIterator;
import com.solviren.persistence.sql.ResultRow;
import com.solviren.persistence.sql.SqlUtil;
import com.solviren.persistence.utils.IDGen;
import com.solviren.persistence.utils.Pair;

import java.util.Vector;

public class Deployer {

	public static final String tableTypes = "Types";
	public static final String tableFields = "Fields";

	public static void deploy() {
		SqlUtil.getSqlServer().deploy();
	}

	/**
	 * Pads to three digits, e.g. "42" becomes "042", the same format DBPersistentObject uses for
	 * the type part of an ID.
	 */
	private static String normalize(String value) {
		while (value.length() < 3) {
			value = "0" + value;
		}
		return value;
	}

	// Gives every stored row without an OBJECT_ID a generated one, matching the row by its non-null columns
	public static void fill_ID() {
		try {
			ResultIterator types = SqlUtil.findByAnd(tableTypes, new String[] {
					"ClassID", "TableName" }, null, null);
			while (types.hasNext()) {
				ResultRow typeRow = types.next();
				ResultIterator fieldRows = SqlUtil.findByAnd(tableFields, new String[] {
						"FieldName", "FieldType" }, new Pair[] { new Pair(
						"TypeID", typeRow.getString("ClassID")) });
				Vector fieldNames = new Vector();
				while (fieldRows.hasNext()) {
					ResultRow fieldRow = fieldRows.next();
					String fieldType = fieldRow.getString("FieldType");
					// Columns of type VARCHAR(1) are left out of both the select and the match
					// conditions.
					if (!"VARCHAR(1)".equals(fieldType)) {
						String fieldName = fieldRow.getString("FieldName");
						fieldNames.add(fieldName);
					}
				}
				String names[] = new String[fieldNames.size()];
				for (int i = 0; i < fieldNames.size(); i++) {
					names[i] = (String) fieldNames.get(i);
				}
				ResultIterator objects = SqlUtil.findByAnd(typeRow.getString("TableName"), names, null);
				while (objects.hasNext()) {
					ResultRow objectRow = objects.next();
					// A new ID is generated for every row, but it is only used when the row's
					// OBJECT_ID reads as "null".
					String newID = normalize(typeRow.getString("ClassID")) + "-" + IDGen.generateUID();
					Vector conditions = new Vector();
					for (int i = 0; i < names.length; i++) {
						// Columns whose value reads as the string "null" are skipped, so the
						// update matches the row only on its filled columns.
						if (!objectRow.getString(names[i]).equals("null")) {
							conditions.add(new Pair(names[i], objectRow.getString(names[i])));
						}
					}
					if (objectRow.getString(DBPersistentObject.ID_FIELD_NAME).equals("null")) {
						Pair where[] = new Pair[conditions.size()];
						for (int i = 0; i < conditions.size(); i++) {
							where[i] = (Pair) conditions.get(i);
						}
						SqlUtil.update(typeRow.getString("TableName"), new Pair[] { new Pair(DBPersistentObject.ID_FIELD_NAME, newID) }, where);
					}
				}
			}

		} catch (QueryException e) {
			throw new IllegalStateException("Unable to fill the IDs", e);
		}
	}

	public static void main(String args[]) {
		deploy();
	}
}
