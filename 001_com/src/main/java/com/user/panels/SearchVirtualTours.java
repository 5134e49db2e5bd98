/*
 * Runs the tour search posted by the Manage Virtual Tours form. Address and city become substring
 * LIKE filters, the min and max dates become PubDate bounds, and the combined condition goes to a
 * CimClientListerPanel whose output is returned.
 */
package com.user.panels;

import com.solviren.persistence.sql.BasicCondition;
import com.solviren.persistence.sql.Condition;
import com.solviren.persistence.sql.LogicCondition;
import com.solviren.persistence.sql.SqlUtil;
import com.solviren.utils.Log;
import com.user.panels.util.CimClientAbstractPanel;

import java.text.SimpleDateFormat;

public class SearchVirtualTours extends CimClientAbstractPanel
{
	public String show() {
		String address = inOut.getValue("Addressstring");
		String city = inOut.getValue("Citystring");
		// A missing date makes parse throw, so storedDate returns null and validValue skips that
		// bound.
		String mindate = storedDate(inOut.getValue("set_min_date"));
		String maxdate = storedDate(inOut.getValue("set_max_date"));
		BasicCondition condition = Condition.var("OBJECT_ID").NotNull();
		condition = addCondition(condition,"PropertyAddress",address);
		condition = addCondition(condition,"PropertyCity",city);
		if (validValue(maxdate)) {
			condition = ((LogicCondition)condition).AND("PubDate").LessThan(maxdate);
		}
		if (validValue(mindate)) {
			condition = ((LogicCondition)condition).AND("PubDate").MoreThan(mindate);
		
		}
		
		try {
			CimClientListerPanel panel =  new CimClientListerPanel();
			panel.setCondition(condition);
			panel.init(inOut);
			return panel.show();
		}
		catch (Exception e) {
			Log.error(e);
			return "Unable to list the virtual tours";
		}
	}
	
	/**
	 * The form asks for mm/dd/yyyy; dates are stored in the server's own format
	 */
	private String storedDate(String value) {
		try {
			// SimpleDateFormat is lenient by default, so out-of-range parts roll over instead of
			// failing; for example, 13/01/2020 is read as 01/01/2021.
			return SqlUtil.getSqlServer().dateToString(new SimpleDateFormat("MM/dd/yyyy").parse(value));
		} catch (Exception e) {
			// Text that will not parse is passed on unchanged and still used as a bound if it is
			// nonblank.
			return value;
		}
	}

	private boolean validValue(String value) {
		return value != null && !"".equals(value.trim());
	}
	
	private BasicCondition addCondition(BasicCondition condition, String fieldName, String value) {
		LogicCondition tmpCondition = (LogicCondition)condition;
		if (validValue(value)) {
			// The value is wrapped in % on both sides, so "Main" matches "12 Main St"; any % or _
			// the user types also act as wildcards.
			tmpCondition = tmpCondition.AND(fieldName).LIKE("%" + value + "%");
		}
		return tmpCondition;
	}

}
