/*
 * Exercises an in-process HSQLDB database through plain JDBC. test drops and rebuilds a table
 * column by column, inserts eight rows, selects them all, prints them and closes the connection.
 * The static methods share two fields: conn, opened by connect and used by query and shutdown, and
 * rez, the latest result set written by query and read by dump. They must run in the order
 * connect, query, dump, shutdown, as test does.
 */
package testcom.solviren;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * A minimalistic HSQLDB test.
 */


public class HSQLDBTest
{
	/**
	 * Set only by connect; query and shutdown use it, so connect must succeed first.
	 */
	static Connection conn;
	/**
	 * Each query call replaces this, so dump always shows the result of the most recent query
	 * only.
	 */
	static ResultSet rez = null;

	private static final String test_table = "test_table";

	/**
	 * Do a small test on an in-process HSQLDB database
	 */
	public static void test() {
		System.out.println("Testing HSQLDB ...");
		System.out.println("Connecting ...");
		// User "sa" with an empty password against the database named SQL.
		connect("jdbc:hsqldb:SQL", "sa", "");
		System.out.println("Dropping table if exists ...");
		// Dropping first lets the test be rerun from an empty table.
		query("DROP TABLE " + test_table + " IF EXISTS");
		System.out.println("Creating table ...");
		// base_int is an IDENTITY column, so every insert below gets its value without naming it.
		query("CREATE TABLE " + test_table + " (base_int INT IDENTITY)");
		System.out.println("Adding other columns ...");
		System.out.println("Adding INT column");
		query("ALTER TABLE " + test_table + " ADD COLUMN int_column INT ");
		System.out.println("Adding FLOAT column");
		query("ALTER TABLE " + test_table + " ADD COLUMN float_column FLOAT");
		System.out.println("Adding VARCHAR column");
		query("ALTER TABLE " + test_table + " ADD COLUMN varchar_column VARCHAR(100)");
		System.out.println("Adding VARCHAR_IGNORECASE column");
		query("ALTER TABLE " + test_table + " ADD COLUMN varchar_ignorecase_column VARCHAR_IGNORECASE(100)");
		System.out.println("Adding CHAR column");
		query("ALTER TABLE " + test_table + " ADD COLUMN char_column CHAR(100)");
		System.out.println("Adding LONGVARCHAR column");
		query("ALTER TABLE " + test_table + " ADD COLUMN longvarchar_column LONGVARCHAR(100)");
		System.out.println("Adding DATE column");
		query("ALTER TABLE " + test_table + " ADD COLUMN date_column DATE");
		System.out.println("Adding TIME column");
		query("ALTER TABLE " + test_table + " ADD COLUMN time_column TIME");
		System.out.println("Adding DECIMAL column");
		query("ALTER TABLE " + test_table + " ADD COLUMN decimal_column DECIMAL(20,3)");
		System.out.println("Adding BIT column");
		query("ALTER TABLE " + test_table + " ADD COLUMN bit_column BIT");
		System.out.println("Adding REAL column");
		query("ALTER TABLE " + test_table + " ADD COLUMN real_column REAL");
		System.out.println("Adding BINARY column");
		query("ALTER TABLE " + test_table + " ADD COLUMN binary_column BINARY(100)");
		System.out.println("Adding VARBINARY column");
		query("ALTER TABLE " + test_table + " ADD COLUMN varbinary_column VARBINARY(100)");
		System.out.println("Adding LONGVARBINARY column");
		query("ALTER TABLE " + test_table + " ADD COLUMN longvarbinary_column LONGVARBINARY(100)");

		// This column is added just to test column dropping procedure
		System.out.println("Adding another INT column");
		// int1_column is created and then removed, leaving fourteen added columns plus base_int,
		// fifteen in all.
		query("ALTER TABLE " + test_table + " ADD COLUMN int1_column INT");
		System.out.println("Deleting this column");
		query("ALTER TABLE " + test_table + " DROP COLUMN int1_column");

		// Each insert names only some columns; the rest stay NULL and dump prints them as "NULL".
		query( "INSERT INTO " + test_table 
			+ "(int_column) VALUES (0)" );
			 
		query( "INSERT INTO " + test_table 
			+ "(int_column) VALUES (2)" );

		query( "INSERT INTO " + test_table 
			+ "(int_column) VALUES (4)" );

		query( "INSERT INTO " + test_table 
			+ "(float_column) VALUES (0)" );

		query( "INSERT INTO " + test_table 
			+ "(float_column) VALUES (1.01)" );
			 
		query( "INSERT INTO " + test_table 
			+ "(float_column) VALUES (1.21)" );

		query( "INSERT INTO " + test_table 
			+ "(int_column,float_column) VALUES (3,3.33)" );
		
		query( "INSERT INTO " + test_table 
			+ "(date_column,time_column) VALUES (CURDATE(),CURTIME())" );
		 
		// This SELECT is the last query before dump, so its eight rows are what get printed.
		query("SELECT * FROM " + test_table);
		dump();
		System.out.println("Shutting down ...");
		shutdown();
	}

    
	public static void connect( String url, String user, String password ) {
		try {
			// Loading the driver class registers it with DriverManager before getConnection; on
			// either failure the error is printed and conn keeps its previous value.
			Class.forName("org.hsqldb.jdbcDriver" );
			conn = DriverManager.getConnection(url, user, password);
		}
		catch (ClassNotFoundException e) {
			System.out.println("Connect failed - class not found.");
			e.printStackTrace();
		}
		catch ( SQLException e ) {
			System.out.println("Connect failed - SQL exception.");
			e.printStackTrace();
		}
	}

	/**
	 * A new Statement is made for every expression; on an SQLException the error is printed and
	 * rez keeps its previous result.
	 */
	public static synchronized void query(String expression) {
		try {
			Statement st = null;
			st = conn.createStatement();         // statement objects can be reused with

			// repeated calls to execute but we
			// choose to make a new one each time
			System.out.println("sql = " + expression);
			rez = st.executeQuery(expression);    // run the query
		}

		catch (SQLException e) {
			System.out.println("SQL Query failed - SQL exception.");
			e.printStackTrace();
		}
	}


	
	
	public static void dump() {
		System.out.println("=== Dumping the current ResultSet ... ===");
		try {
			ResultSetMetaData smd = rez.getMetaData();
			// With the table above this is 15, so each row prints 15 lines after its separator.
			int columns = smd.getColumnCount();   // dump out the results
			String s = null;
			while (rez.next()) {
				System.out.println("------------------------");
				for (int i = 0; i < columns; i++) {
					// JDBC columns are numbered from 1, hence i + 1.
					Object o = rez.getObject(i + 1);
					StringBuffer sb = new StringBuffer();
					if (o != null) sb.append(o.toString());
					else sb.append("NULL");
					s = sb.toString();
					System.out.println(s + " ");
				}
			}
		}
		catch (SQLException e) {
			System.out.println("Result set can't be processed - SQL exception.");
			e.printStackTrace();

		}
		System.out.println("=== End of dump ===");
	}

	public static void shutdown() {
		try {
			conn.close();
		}
		catch (SQLException e) {
			System.out.println("Shutdown failed - SQL exception.");
			e.printStackTrace();
		}
	}	
}
