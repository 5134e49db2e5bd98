/*
 * Copies rows from four source tables into four persistent-object tables. For each destination
 * table, importData reads the column list from the Types and Fields metadata tables, selects those
 * columns from the source table, and inserts each row. main pairs the two name arrays by index and
 * imports them in order before Deployer.fill_ID runs.
 */
package com.user.utils;

import com.solviren.persistence.Deployer;
import com.solviren.persistence.fields.BooleanField;
import com.solviren.persistence.sql.DefaultSqlServer;
import com.solviren.persistence.sql.QueryException;
import com.solviren.persistence.sql.ResultIterator;
import com.solviren.persistence.sql.ResultRow;
import com.solviren.persistence.sql.SqlUtil;
import com.solviren.persistence.utils.Pair;

import java.util.Vector;

public class Utils 
{
	public static final String typesTable = "Types";
	public static final String fieldsTable = "Fields";
	/**
	 * Parallel to destinationTables: entry i is copied into destinationTables[i], so both arrays
	 * must keep the same length and order.
	 */
	public static final String[] sourceTables = new String[]
	                                               {
	                                                "ClientList",
	                                                "Photographers",
	                                                "users",
													"VTourList"
	                                               };
	
	public static final String[] destinationTables = new String[]
														{
															"obj_Client",
															"obj_Photographer",
															"obj_User",
															"obj_VirtualTour"
														};
	
	public static void importData(String sourceTable, String destinationTable) 
	{
		try
		{
			// SQL Server only accepts explicit values for an identity column while IDENTITY_INSERT
			// is ON for that table; the finally block turns it back off.
			String  sql = "SET IDENTITY_INSERT " + destinationTable + " ON";
			DefaultSqlServer.executeUpdate(sql);
			
			ResultIterator ri = SqlUtil.findByAnd(typesTable,
						new String []{"ClassID","TableName"},
						new Pair[] {new Pair("TableName", destinationTable)});
			// Takes the ClassID of the first Types row whose TableName equals the destination
			// table; that id keys the Fields lookup below.
			String typeId = ri.next().getString("ClassID");
		
			ri = SqlUtil.findByAnd(fieldsTable, 
							new String []{"FieldName"},
							new Pair[] {new Pair("TypeID", typeId)});
		
			Vector vFieldName = new Vector();
			
			while(ri.hasNext())
			{
				ResultRow rr = ri.next();
				// OBJECT_ID is left out of both the select and the insert, so every other field
				// name of the type is copied.
				if(!rr.getString("FieldName").equals("OBJECT_ID"))
				vFieldName.add(rr.getString("FieldName"));
			}
		
			String[] sFieldName = new String[vFieldName.size()];
			for(int i = 0; i < vFieldName.size(); i++)
			{
				sFieldName[i] = (String) vFieldName.get(i);
			}
		
			// Selects the destination's field names from the source table, so the source must have
			// a column with each of those names.
			ri = SqlUtil.findByAnd(sourceTable, sFieldName, null, null);
		
			while(ri.hasNext())
			{
				ResultRow rr = ri.next();
			
				Vector pair = new Vector();
			
				for	(int i = 0; i < sFieldName.length; i++)
				{
					// A value whose string form is "null" gets no pair at all, so that column is
					// omitted from the insert for this row.
					if(!rr.getString(sFieldName[i]).equals("null"))
					{
						BooleanField bf = new BooleanField();
					
					
						// "true" and "false" go through a BooleanField and the pair carries its
						// getValue(); any other string is inserted unchanged.
						if(rr.getString(sFieldName[i]).equals("true"))
						{
							bf.setValue("true");
							pair.add(new Pair(sFieldName[i], bf.getValue()));
						}
						else if(rr.getString(sFieldName[i]).equals("false"))
						{
							bf.setValue("false");
							pair.add(new Pair(sFieldName[i], bf.getValue()));
						}
						else
							pair.add(new Pair(sFieldName[i], rr.getString(sFieldName[i])));
					}
				
				}
				Pair[] p = new Pair[pair.size()];
				for(int i = 0; i < pair.size(); i++)
				{
					p[i] = (Pair)pair.get(i);
				}
			
				SqlUtil.insert(destinationTable, p);
			}
		}
		catch(QueryException e)
		{
			e.printStackTrace();
		}
		finally
		{
			// Runs after success or a QueryException, so identity insert is switched off for the
			// table either way.
			DefaultSqlServer.executeUpdate("SET IDENTITY_INSERT " + destinationTable + " OFF");
		}
	}
	
	public static void main(String args[])
	{
		// i = 0 imports ClientList into obj_Client; i = 3 imports VTourList into obj_VirtualTour.
		for(int i = 0; i < sourceTables.length; i++)
		{
			importData(sourceTables[i], destinationTables[i]);
		}
		// the imported rows have no OBJECT_ID yet
		Deployer.fill_ID();
	}
}
