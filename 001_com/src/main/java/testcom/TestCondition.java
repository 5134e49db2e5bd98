/*
 * Builds the condition FirstName = "Alex" AND addvt < "100" and passes it to three User lookups
 * (loadObjects, objectExists, loadWhere) on three fresh User objects, printing each object
 * afterwards. A QueryException or LoadException from any lookup is printed and skips the remaining
 * ones.
 */
package testcom;

import com.solviren.persistence.LoadException;
import com.solviren.persistence.sql.BasicCondition;
import com.solviren.persistence.sql.Condition;
import com.solviren.persistence.sql.QueryException;
import com.user.User;

public class TestCondition
{
	public static void main(String[] args)
	{
		
		BasicCondition cond = Condition.var("FirstName").Equal("Alex").AND("addvt").LessThan("100");
		
		
		cond.toString();
		
		User mt = new User(),
			 tt = new User(),
		     ttt = new User();
		try {
			mt.loadObjects(cond);
			System.out.println(mt.toString());
			tt.objectExists(cond);
			System.out.println(tt.toString());
			ttt.loadWhere(cond);
			System.out.println(ttt.toString());
			
		} catch (QueryException e) {
			
			e.printStackTrace();
		} catch (LoadException e) {
			
			e.printStackTrace();
		}
		
		
	}
}
