/*
 * Smoke-tests the SQL helper layer against a live database by dropping a fixed set of tables,
 * rebuilding Types and Fields with set columns, then building TestTable one column at a time. A
 * row with ID 10 is inserted and read back; only if the value read matches does the test go on to
 * add, drop and retype columns, insert, delete and update rows, printing one line per step group.
 * A failed first query or a mismatched read ends the run with TestException, while a failed second
 * query is only printed. The steps are order dependent: each relies on the columns and rows the
 * earlier steps left.
 */
package testcom.solviren.sql;

import com.solviren.persistence.sql.DefaultSqlServer;
import com.solviren.persistence.sql.QueryException;
import com.solviren.persistence.sql.ResultIterator;
import com.solviren.persistence.sql.SqlUtil;
import com.solviren.utils.UtilMisc;

import testcom.solviren.TestException;

public class TestSQL
{
	private static final String TABLE_NAME = "TestTable";
	/**
	 * Column name used both when creating the column and as the key in every pair, so the read at
	 * the check below finds it.
	 */
	private static final String ID = "OBJECT_ID";
	private static final String NAME = "Name";
	
	public static void test()
		throws TestException
	{
		// Dropping these first lets the test start from the same empty schema on every run.
		SqlUtil.dropTable("obj_Address1");
		SqlUtil.dropTable("obj_Client1");
		SqlUtil.dropTable("obj_Order1");
		SqlUtil.dropTable("obj_Payment1");
		SqlUtil.dropTable("obj_Photographer1");
		SqlUtil.dropTable("obj_Tour3D1");
		SqlUtil.dropTable("obj_User1");
		SqlUtil.dropTable("obj_VirtualTour1");
		SqlUtil.dropTable("Types");
		
		DefaultSqlServer.executeUpdate("CREATE TABLE Types (ClassID IDENTITY)");
		
		DefaultSqlServer.executeUpdate("ALTER TABLE Types ADD COLUMN ClassName VARCHAR(200)");
		DefaultSqlServer.executeUpdate("ALTER TABLE Types ADD COLUMN TableName VARCHAR(50)");
		
		// Fields is dropped only after Types is rebuilt, so a failure here still leaves Types
		// recreated.
		SqlUtil.dropTable("Fields");
		
		DefaultSqlServer.executeUpdate("CREATE TABLE Fields (TypeID INT NOT NULL)");
		DefaultSqlServer.executeUpdate("ALTER TABLE Fields ADD COLUMN FieldName VARCHAR(200)");
		DefaultSqlServer.executeUpdate("ALTER TABLE Fields ADD COLUMN FieldType VARCHAR(200)");
		
		SqlUtil.dropTable(TABLE_NAME);
		SqlUtil.createTable(TABLE_NAME);
		
		SqlUtil.addField(TABLE_NAME, ID, SqlUtil.getSqlServer().getTypeForInt());
		SqlUtil.insert(TABLE_NAME, UtilMisc.toPair(ID, new Integer(10)));
		
		ResultIterator ri = null;
		
		try
		{
			// A failure here is fatal: it is printed and rethrown, so the test stops before any
			// schema change below.
			ri = SqlUtil.findByAnd(TABLE_NAME, new String[]{ID}, UtilMisc.toPair(ID, new Integer(10)));
		}
		catch (QueryException e)
		{
			e.printStackTrace();
			throw new TestException(e.getMessage());
		}

		// The column is read as text, so the integer is compared through its string form, "10" for
		// the row inserted above.
		if (ri.next().getString(ID).equals(new Integer(10).toString()))
		{
			System.out.println("Everything's OK.");
			System.out.println("CREATE TABLE works.");
			System.out.println("ALTER TABLE (add new column) works");
			System.out.println("INSERT works");
			System.out.println("SELECT (with WHERE) works");
			
			// Adds the Name column only after the read check passes, since the inserts below need
			// it.
			SqlUtil.addField(TABLE_NAME, NAME, SqlUtil.getSqlServer().getTypeForString(50));
			
			try
			{
				// Selects both columns with no match pairs; a failure is printed and swallowed and
				// the result is not used.
				SqlUtil.findByAnd(TABLE_NAME, new String[]{ID, NAME}, null);
			}
			catch (QueryException e)
			{
				e.printStackTrace();
			}
			
			SqlUtil.insert(TABLE_NAME, UtilMisc.toPair(ID, new Integer(55), NAME, "TestName"));
			SqlUtil.insert(TABLE_NAME, UtilMisc.toPair(ID, new Integer(66), NAME, "TestName1"));
					
			SqlUtil.removeField(TABLE_NAME, NAME);
			System.out.println("ALTER TABLE (drop column) works");
			// Name is re-added after the drop so the retype and the inserts below still find the
			// column.
			SqlUtil.addField(TABLE_NAME, NAME, SqlUtil.getSqlServer().getTypeForString(50));
			
			// Switches Name from string to int and straight back, so the later string values in
			// Name still fit the column type.
			SqlUtil.updateField(TABLE_NAME, NAME, SqlUtil.getSqlServer().getTypeForString(50), SqlUtil.getSqlServer().getTypeForInt());
			System.out.println("ALTER TABLE (alter column) works");
			SqlUtil.updateField(TABLE_NAME, NAME, SqlUtil.getSqlServer().getTypeForInt(), SqlUtil.getSqlServer().getTypeForString(50));
		
			SqlUtil.insert(TABLE_NAME, UtilMisc.toPair(ID, new Integer(99), NAME, "TestName2"));
			// Each delete is followed by reinserting the same row, so rows 99 and 66 exist again
			// for the updates below.
			SqlUtil.delete(TABLE_NAME, UtilMisc.toPair(NAME, "TestName2"));
			SqlUtil.insert(TABLE_NAME, UtilMisc.toPair(ID, new Integer(99), NAME, "TestName2"));
			SqlUtil.delete(TABLE_NAME, UtilMisc.toPair(ID, new Integer(66)));
			SqlUtil.insert(TABLE_NAME, UtilMisc.toPair(ID, new Integer(66), NAME, "TestName1"));
			System.out.println("DELETE (with WHERE) works");
			
			// Each update passes a pair of new values and then a pair to match; this one matches
			// the row reinserted with ID 99 and TestName2.
			SqlUtil.update(TABLE_NAME,
						   UtilMisc.toPair(ID, new Integer(101), NAME, "Updated"),
						   UtilMisc.toPair(ID, new Integer(99), NAME, "TestName2"));
			SqlUtil.update(TABLE_NAME,
						   UtilMisc.toPair(ID, new Integer(102)),
						   UtilMisc.toPair(ID, new Integer(66)));
			// Matches on the name given to row 66 at the reinsert above, after the previous call
			// changed only its ID.
			SqlUtil.update(TABLE_NAME,
						   UtilMisc.toPair(NAME, "Updated too"),
						   UtilMisc.toPair(NAME, "TestName1"));
			System.out.println("UPDATE (with WHERE) works");
		}
		else
		{
			// Reached when the value read back is not "10".
			throw new TestException("Was unable to read from new created table.");
		}
	}
}
