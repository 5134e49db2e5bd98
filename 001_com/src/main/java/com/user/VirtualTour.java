/*
 * Defines the stored record for one virtual tour. define() registers its columns through addField,
 * and getRenderableFields picks which of them a listing shows. Besides listing data and the client
 * link, the record has ten numbered DirectoryName slots and ten numbered Caption slots, which the
 * add form fills by sub-tour index, plus renewal, restore, photographer and order columns. The
 * default presentation adds an Action column of Modify and Delete links to the five shared data
 * columns.
 */
package com.user;

import com.solviren.persistence.DBPersistentObject;
import com.solviren.persistence.Listable;
import com.solviren.persistence.fields.AutoincrementIntField;
import com.solviren.persistence.fields.BooleanField;
import com.solviren.persistence.fields.DateField;
import com.solviren.persistence.fields.IntField;
import com.solviren.persistence.fields.SelectField;
import com.solviren.persistence.fields.VarcharField;
import com.solviren.utils.ActionUrl;
import com.solviren.utils.CompositeActionUrl;
import com.solviren.persistence.utils.Pair;

public class VirtualTour extends DBPersistentObject implements Listable
{
  /**
   * Registers each column under a name. The forms in this document look fields up by these exact
   * strings, such as addObjectField("Title") and vt.set("DirectoryName"+i), so renaming a column
   * here breaks them.
   */
  public void define()
  {
    addField("ClientField", new VarcharField(40));
    addField("Title", new VarcharField(150));
    addField("Description", new VarcharField(250, 30, 4));
    addField("ClientID", new IntField());
    addField("PropertyAddress", new VarcharField(100));
    addField("PropertyCity", new VarcharField(50));
    addField("PropertyState", new VarcharField(20));
    addField("PropertyZip", new VarcharField(11));
    addField("PackageType", new VarcharField(20));
    addField("NumCreditsUsed", new IntField(4));
    addField("URLLink", new VarcharField(150));
    addField("PubDate", new DateField());
    // There is one directory slot per sub-tour. AddVirtualTourForm writes DirectoryName1 through
    // DirectoryName<n> for n sub-tours, so more than ten sub-tours would name a field that is not
    // defined here.
    addField("DirectoryName1", new VarcharField(100));
    addField("DirectoryName2", new VarcharField(100));
    addField("DirectoryName3", new VarcharField(100));
    addField("DirectoryName4", new VarcharField(100));
    addField("DirectoryName5", new VarcharField(100));
    addField("DirectoryName6", new VarcharField(100));
    addField("DirectoryName7", new VarcharField(100));
    addField("DirectoryName8", new VarcharField(100));
    addField("DirectoryName9", new VarcharField(100));
    addField("DirectoryName10", new VarcharField(100));
    addField("Price", new VarcharField(20));
    addField("Bedrooms", new VarcharField(10));
    addField("Bathrooms", new VarcharField(10));
    addField("SqFt", new VarcharField(10));
    addField("MLSNumber", new VarcharField(100));
    addField("TourType", new VarcharField(10));
    // Captions are numbered the same way, and the add form shows Caption<i> for tour i.
    addField("Caption1", new VarcharField(200));
    addField("Caption2", new VarcharField(200));
    addField("Caption3", new VarcharField(200));
    addField("Caption4", new VarcharField(200));
    addField("Caption5", new VarcharField(200));
    addField("Caption6", new VarcharField(200));
    addField("Caption7", new VarcharField(200));
    addField("Caption8", new VarcharField(200));
    addField("Caption9", new VarcharField(200));
    addField("Caption10", new VarcharField(200));
    addField("ExpDate", new DateField());
    addField("RenewalDate", new DateField());
    addField("RestoredDate", new DateField());
    addField("RenewalDueDate", new DateField());
    addField("Renewal", new IntField(4));
    addField("Restored", new IntField(4));
    addField("RenewalCredits", new IntField(4));
    addField("RestoredCredits", new IntField(4));
    addField("relisting_yn", new BooleanField());
    // Limits status to the three listing states shown.
    addField("status", new SelectField(
      new String[] {"For Sale", "Sale Pending", "Sold"}, 20));
    addField("photographerfirst", new VarcharField(50));
    addField("photographerlast", new VarcharField(50));
    addField("photographerpaid", new VarcharField(50));
    addField("scramble_yn", new BooleanField());
    addField("resized", new BooleanField());
    addField("orderNum", new VarcharField(50));

    // ID is marked through setUnsaveableField. Callers that need the new value, such as
    // AddVirtualTourForm, read it only after save() and reload().
    addField("ID", new AutoincrementIntField());
    setUnsaveableField("ID");
  }

  /**
   * Any presentation other than DEFAULT_PRESENTATION gets only the five data columns.
   */
  public Pair[] getRenderableFields(int presentation) {
    if(presentation == DEFAULT_PRESENTATION) {
      return makeDefaultPresentation();
    }
    return new Pair[]{
      new Pair("ClientField", "ClientField"),
      new Pair("Title", "Title"),
      new Pair("ClientID", "ClientID"),
      new Pair("NumCreditsUsed", "NumCreditsUsed"),
      new Pair("Price", "Price")
    };
  }

  /**
   * Both links go through ClientAdminPanel as next_panel and differ only in the panel parameter,
   * EditVirtualTour or DeleteVirtualTourPanel. Both end with an objectID parameter.
   */
  private Pair[] makeDefaultPresentation() {
    CompositeActionUrl url = new CompositeActionUrl();
    url.addActionUrl(new ActionUrl("Modify", "main?next_panel=ClientAdminPanel&panel=EditVirtualTour&objectID="));
    url.addActionUrl(new ActionUrl("Delete", "main?next_panel=ClientAdminPanel&panel=DeleteVirtualTourPanel&objectID="));

    return new Pair[]{
      new Pair("ClientField", "ClientField"),
      new Pair("Title", "Title"),
      new Pair("ClientID", "ClientID"),
      new Pair("NumCreditsUsed", "NumCreditsUsed"),
      new Pair("Price", "Price"),
      new Pair(url, "Action")
    };
  }

}
