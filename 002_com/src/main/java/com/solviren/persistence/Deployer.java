/*
 * Database setup tools. deploy hands table creation to the SQL server handler from SqlUtil, and
 * main runs only deploy. fill_ID walks each type in the Types table and reads its column names
 * from the Fields table. For each row in the type's table whose OBJECT_ID reads as "null", it
 * writes a new ID with the type's three-digit prefix, matching the row by its other column values.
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

	/**
	 * These table names are fixed here, while DBPersistentObject reads the fields table name from
	 * Config.
	 */
	public static final String tableTypes = "Types";
	public static final String tableFields = "Fields";

	/**
	 * Creates Main tables.
	 */
	public static void deploy() {
            SqlUtil.getSqlServer().deploy();

	}


	private static String normalize(String in) {
		while (in.length() < 3)
			in = "0" + in;
		return in;
	}

	/**
	 *  Fills OBJECT_ID in each table using the Fields and Types data,
	 *  for the rows that have no OBJECT_ID yet.
	 */
	public static void fill_ID() {

		try {
			// Reads ClassID and TableName for each row of the types table.
			ResultIterator rs = SqlUtil.findByAnd(
									tableTypes,
									new String[] { "ClassID", "TableName"},
									null,
									null
									);

			while (rs.hasNext()) {

				ResultRow row = rs.next();
				ResultIterator fields_rs = SqlUtil.findByAnd(
												tableFields,
												new String[] {  "FieldName", "FieldType" },
												new Pair[]{ new Pair("TypeID",row.getString("ClassID")) }
												);


				Vector vField = new Vector();
				while (fields_rs.hasNext()) {
					ResultRow fields_r = fields_rs.next();

					// Columns of type VARCHAR(1) are left out of the column list, so they take no
					// part in matching rows.
					if(!"VARCHAR(1)".equals(fields_r.getString("FieldType")))
						vField.add(fields_r.getString("FieldName"));
				}

				String[] sField = new String[vField.size()];

				for (int i = 0; i < vField.size(); i++)
					sField[i] = (String)vField.get(i);

				ResultIterator table_rs = SqlUtil.findByAnd(row.getString("TableName"),
														 sField ,
														 null);

				while (table_rs.hasNext()) {

					ResultRow id_r = table_rs.next();
					// A fresh ID is generated for every row, even one that already has an ID. For
					// example, ClassID "7" gives "007-" plus a UID.
					String id = normalize("" + row.getString("ClassID")) + "-" + IDGen.generateUID();
					Vector vSQL = new Vector();
					// Columns whose value reads as the text "null" are left out of the match
					// pairs.
					for (int i = 0; i < sField.length; i++)
						if (!id_r.getString(sField[i]).equals("null"))
							vSQL.add( new Pair( sField[i],  id_r.getString(sField[i])));

					// Only rows whose OBJECT_ID reads as "null" are updated. The match uses all of
					// the row's non-null listed columns, so identical rows receive the same ID.
					if (id_r.getString(DBPersistentObject.ID_FIELD_NAME).equals("null")) {
						Pair[] pair = new Pair[vSQL.size()];
						for (int i = 0; i < vSQL.size(); i++)
							pair[i] = (Pair)vSQL.get(i);

						SqlUtil.update(row.getString("TableName"),
									   new Pair[] { new Pair(DBPersistentObject.ID_FIELD_NAME,  id)},
									   pair
                                       );
					}

				}

			}
		} catch (QueryException e) {
                        // A query failure becomes an unchecked IllegalStateException that keeps
                        // the original as its cause.
                        throw new IllegalStateException("Unable to fill the IDs", e);
		}

	}


	public static void main(String[] args) {
		deploy();
	}

}
