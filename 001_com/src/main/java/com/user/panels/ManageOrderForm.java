/*
 * Defines the form for order records: define binds it to the persistent type com.user.Order and
 * registers its fields one after another. Most fields get a readable caption through
 * setDescription, while some, such as ADDITIONAL, the photo flags and the ID columns from TEMP_ID
 * on, are added with no caption.
 */
package com.user.panels;

import com.solviren.persistence.Types;
import com.user.panels.util.CimAbstractForm;

public class ManageOrderForm extends CimAbstractForm{	
	
	/**
	 * The type is set before any field is added, and each addObjectField call returns the field,
	 * so its caption can be chained in the same statement.
	 */
	public void define(){
		setType(Types.get("com.user.Order"));
		addObjectField("ORDER_NUM").setDescription("Order Number");
		addObjectField("ORDER_DATE").setDescription("Order Date");
		addObjectField("TEMPLATE").setDescription("Template");
		addObjectField("COMPANY_NAME").setDescription("Company");
		addObjectField("AGENT_NAME").setDescription("Agent Name");
		addObjectField("AGENT_CELL").setDescription("Agent Telephone");
		addObjectField("VT_TYPE").setDescription("VTtype Add.VT");
		addObjectField("REALTOR").setDescription("RealtorMLS #");
		// ADDITIONAL, PHOTO_PAID, PHOTO_SCHEDULE, CLIENT_TOUR_ID, DONE, REMARK and PHOTO_REM take
		// no setDescription call.
		addObjectField("ADDITIONAL");
		addObjectField("AMOUNT").setDescription("Total Amount");
		addObjectField("ADDRESS").setDescription("Address");
		addObjectField("CITY").setDescription("City");
		addObjectField("STATE").setDescription("State");
		addObjectField("ZIP").setDescription("Zip");
		addObjectField("PHOTOGRAPHER").setDescription("Photographer Name");
		addObjectField("PHOTO_TEL").setDescription("Photographer Telephone");
		addObjectField("PHOTO_PAID");
		addObjectField("PHOTO_SCHEDULE");
		addObjectField("MESSAGE").setDescription("Message Left");
		addObjectField("PUBLISHED_DATE").setDescription("Published Date");
		addObjectField("CLIENT_TOUR_ID");
		addObjectField("CANCEL_DATE").setDescription("Cancel Date");
		addObjectField("DONE");
		addObjectField("REMARK");
		addObjectField("PHOTO_REM");
		addObjectField("INV_NUM").setDescription("Inv Num");
		addObjectField("INV_DATE").setDescription("Inv date");
		addObjectField("PAID").setDescription("Paid");
		addObjectField("TEMP_ID");
		addObjectField("AGENT_ID");
		addObjectField("AGENT_PHONE");
		addObjectField("ADMIN_ID");
		addObjectField("MLS_NUM");
		addObjectField("CANCEL_CHARGE");
		addObjectField("HS_RESPONSE");
	}
}
