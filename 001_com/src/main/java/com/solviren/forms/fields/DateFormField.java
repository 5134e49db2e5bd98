/*
 * Shows a date as three controls: day and month selects and a year text box, named after the field
 * with "_day", "_month" and "_year" added. All three are preselected from a Calendar built by
 * setDate, so setDate must run before show. On submit, populate joins the three parameters into
 * one year-month-day string and hands it to the persistent field.
 */
package com.solviren.forms.fields;

import com.solviren.forms.AbstractForm;
import com.solviren.forms.ServletInOut;
import com.solviren.persistence.fields.Field;

import java.util.Calendar;
import java.util.Date;

public class DateFormField extends AbstractFormField {

	private static final String[] MONTHS = new String[]{"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
	private Date date;
	private Calendar cal;
	public DateFormField(AbstractForm parent, Field pField) {
		init(parent, pField);
	}


	public void setDate(Date date) {
		this.date = date;
		initCalendar();
	}


	private void initCalendar() {
		// Uses the default time zone and locale.
		cal = Calendar.getInstance();		
		cal.setTime(date);
	}


	public String show(ServletInOut servletInOut) {
		StringBuffer s = new StringBuffer();
		addSelect(s, getName() + "_day", null);
		addSelect(s, getName() + "_month", MONTHS);
		s.append("<input type=\"text\" name=\"").append(getName()).append("_year\"");
		s.append(" value=").append(cal.get(Calendar.YEAR));
		s.append("/>");
		
		return s.toString();
	}


	/**
	 * The date is sent as the three controls named after the field.
	 */
	void populate(ServletInOut out) {
		// Parts are not zero-padded: month 3 and day 9 end in "-3-9". A missing parameter becomes
		// the text "null" through string concatenation.
		fieldValue = out.getValue(getName() + "_year") + "-" + out.getValue(getName() + "_month") + "-" + out.getValue(getName() + "_day");
		parentPersistentField.setValue(fieldValue);
	}

	private void addSelect(StringBuffer s, String name, String[] valuesDescription) {
		s.append("<select name=\"").append(name).append("\">");
		// A null description array means the day list, always 1 to 31 whatever the month. The
		// twelve month names give options 1 to 12.
		int numOptions = valuesDescription == null ? 31 : valuesDescription.length;
		for (int i = 1; i <= numOptions; i++) {
			s.append("<option value=\"").append(i).append("\"");
			boolean selected = false;
			if (valuesDescription == null)			
				selected = (cal.get(Calendar.DAY_OF_MONTH) == i);
			else
				selected = (cal.get(Calendar.MONTH) + 1 == i); // Calendar.MONTH is zero-based
			if (selected)
				s.append(" selected");			
			s.append(">");
			// Month options show the name at i-1, so option 1 is "January"; day options show the
			// number.
			if (valuesDescription != null)
				s.append(valuesDescription[i-1]);
			else				
				s.append(i);
			s.append("</option>");
		}		
		s.append("</select>");
	}

}
