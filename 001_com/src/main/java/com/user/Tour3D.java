/*
 * Defines a tour record and its listing. define registers a ClientID reference, name and text
 * fields, IntField(4) counters and a scramble flag. getRenderableFields shows the same four
 * columns for every presentation and adds an Action column only for DEFAULT_PRESENTATION. No
 * autoincrement key or setUnsaveableField call appears here.
 */
package com.user;

import com.solviren.persistence.DBPersistentObject;
import com.solviren.persistence.Listable;
import com.solviren.persistence.fields.BooleanField;
import com.solviren.persistence.fields.IDField;
import com.solviren.persistence.fields.IntField;
import com.solviren.persistence.fields.VarcharField;
import com.solviren.utils.ActionUrl;
import com.solviren.utils.CompositeActionUrl;
import com.solviren.persistence.utils.Pair;

/**
 * Describes single tour in our system
 */
public class Tour3D extends DBPersistentObject implements Listable{
	public void define(){
		addField(  "ClientID", new IDField());
		addField(  "TourName", new VarcharField(100));
                // Description uses the three-argument VarcharField constructor, while the other
                // text fields pass only a size.
                addField(  "Description", new VarcharField(250, 30, 4));
                addField("Title", new VarcharField(200));
                addField("NumCreditsUsed", new IntField(4));
		addField(  "Renewal", new IntField(4));
    		addField(  "Restored", new IntField(4));
    		addField(  "RenewalCredits", new IntField(4));
    		addField(  "RestoredCredits", new IntField(4));
		addField(  "photographerfirst", new VarcharField(50));
    		addField(  "photographerlast", new VarcharField(50));
    		addField(  "photographerpaid",  new VarcharField(50));
    		
                addField("scramble_yn", new BooleanField());
	}

	/**
	 * Both branches list ClientID, TourName, Title and NumCreditsUsed in that order, and only the
	 * default branch appends the Action links.
	 */
	public Pair[] getRenderableFields(int presentation){

		if (presentation == DEFAULT_PRESENTATION){
			return makeDefaultPresentation();
		}else{

			return new Pair[]{
				new Pair("ClientID", "ClientID"),
				new Pair("TourName",   "TourName"),
				new Pair("Title", "Title"),
				new Pair("NumCreditsUsed",  "NumCreditsUsed")
			};

		}
	}

	private Pair[] makeDefaultPresentation(){

		CompositeActionUrl cau = new CompositeActionUrl();

		// These links go to panels under ManageMoviesPanel rather than AdminPanel, unlike the
		// action links of Client, Photographer and User.
		cau.addActionUrl(new ActionUrl("Modify", "main?next_panel=ManageMoviesPanel&panel=AddMovieForm&objectID="));
		cau.addActionUrl(new ActionUrl("Delete", "main?next_panel=ManageMoviesPanel&panel=DeleteVirtualTourPanel&objectID="));

		return new Pair[]{
			new Pair("ClientID",   "ClientID"),
			new Pair("TourName",   "TourName"),
			new Pair("Title", "Title"),
			new Pair("NumCreditsUsed",  "NumCreditsUsed"),
			new Pair(cau, "Action")
		};
	}

}
