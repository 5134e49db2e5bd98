/*
 * Persistent order record with 31 fields declared in define, each a VarcharField, so dates,
 * amounts and ids are all held as text.
 */
package testcom.solviren.persist;

import com.solviren.persistence.DBPersistentObject;
import com.solviren.persistence.fields.VarcharField;

public class Order1 extends DBPersistentObject{

	public Order1(){}

	public void define(){
		// Fields are width 100 unless set otherwise: ORDER_NUM is 50 and the two remark fields are
		// 500.
		addField("ORDER_DATE",new VarcharField(100)); 
		addField("ORDER_NUM",new VarcharField(50)); 
		addField("TEMPLATE",new VarcharField(100)); 
		addField("AGENT_NAME",new VarcharField(100)); 
		addField("AGENT_CELL",new VarcharField(100)); 
		addField("VT_TYPE",new VarcharField(100));
		addField("REALTOR",new VarcharField(100));
		addField("ADDITIONAL",new VarcharField(100));
		addField("AMOUNT",new VarcharField(100));
		addField("ADDRESS",new VarcharField(100));
		addField("CITY",new VarcharField(100));
		addField("STATE",new VarcharField(100));
		addField("ZIP",new VarcharField(100));
		addField("PHOTOGRAPHER",new VarcharField(100));
		addField("PHOTO_TEL",new VarcharField(100));
		addField("PHOTO_PAID",new VarcharField(100));
		addField("PHOTO_SCHEDULE",new VarcharField(100));
		addField("MESSAGE",new VarcharField(100));
		addField("PUBLISHED_DATE",new VarcharField(100));
		addField("CLIENT_TOUR_ID",new VarcharField(100));
		addField("CANCEL_DATE",new VarcharField(100));
		addField("DONE",new VarcharField(100));
		// REMARK and PHOTO_REM allow 500 characters, five times the usual width.
		addField("REMARK",new VarcharField(500));
		addField("PHOTO_REM",new VarcharField(500));
		addField("INV_NUM",new VarcharField(100));
		addField("INV_DATE",new VarcharField(100));
		addField("PAID",new VarcharField(100));
		// TEMP_ID, AGENT_ID and ADMIN_ID are text fields here, not IDFields.
		addField("TEMP_ID", new VarcharField(100));
		addField("AGENT_ID", new VarcharField(100));
		addField("AGENT_PHONE", new VarcharField(100));
		addField("ADMIN_ID", new VarcharField(100));
	}
}
