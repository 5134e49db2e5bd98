/*
 * Collects and publishes a virtual tour made of one or more sub-tours. define lays out the listing
 * fields and, for each sub-tour, a caption and four upload fields named file<tour>_<n>. It stores
 * the sub-tour count in a hidden tours field, so the submit request carries the count back. On
 * submit, validateForm sorts the non-empty uploads into a SubTourList by the tour number in each
 * field name. The list checks every sub-tour, saves the VirtualTour record, stamps the session's
 * order row, and then writes the files to disk, so validation also performs the whole publish.
 */
package com.user.panels;

import com.solviren.forms.TempUploadFile;
import com.solviren.forms.fields.AbstractFormField;
import com.solviren.forms.fields.UploadFormField;
import com.solviren.persistence.Config;
import com.solviren.persistence.DBPersistentObject;
import com.solviren.persistence.LoadException;
import com.solviren.persistence.Types;
import com.solviren.persistence.fields.IntField;
import com.solviren.persistence.fields.VarcharField;
import com.solviren.persistence.sql.SqlUtil;
import com.solviren.utils.Log;
import com.solviren.persistence.utils.Pair;
import com.solviren.utils.UtilMisc;
import com.user.Client;
import com.user.Order;
import com.user.VirtualTour;
import com.user.panels.util.CimClientAbstractForm;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

public class AddVirtualTourForm
    extends CimClientAbstractForm
{
  public AddVirtualTourForm() {
    setTitle("Add Virtual Tour");
  }

  public boolean validateForm() {
    // Unlike define, this parse has no fallback, so a missing or non-numeric tours value throws
    // NumberFormatException out of the method.
    int numberOfTours = Integer.parseInt(inOut.getValue("tours"));
    SubTourList subtours = new SubTourList(this, numberOfTours);

    int numberOfFiles = 0;
    Enumeration files = inOut.getFiles();
    while(files.hasMoreElements()) {
      TempUploadFile file = (TempUploadFile)files.nextElement();
      // Upload fields left blank still arrive as empty files. They are skipped, so only chosen
      // files are counted and grouped.
      if(file.isEmpty()) {
        System.out.println(" file is Empty "+file.getName());
      } else {
        subtours.addFile(file);
        numberOfFiles++;
      }
    }
    if(numberOfFiles == 0) {
      setValidationErrorMessage("Please uplaod files for Virtual Tour");
      return false;
    }

    return subtours.validate();
  }

  /**
   * Falls back to the literal folder name defaultDir when the logged-in client cannot be loaded.
   */
  protected String getUserDir() {
    Client client = getLoggedUser();
    if(client == null) {
      return "defaultDir";
    }
    return client.get("DirectoryName");
  }

  protected String getOrderNumber() {
    String orderNumber = inOut.getSessionString("ORDER_NUM");
    if(orderNumber == null) {
      System.out.println(" orderNumber is null");
      orderNumber="0";
    }
    return orderNumber;
  }
  /**
   * Like getOrderNumber, this falls back to "0" when the session has no value. The result becomes
   * the tour's ClientID.
   */
  protected String getClientID() {
    String clientID = inOut.getSessionString("clientID");
    if(clientID == null) {
      System.out.println(" clientID is null");
      clientID="0";
    }
    return clientID;
  }
  
  /**
   * Loads the client by the inherited userObjectId. A LoadException is logged and turned into
   * null, which getUserDir handles.
   */
  protected Client getLoggedUser() {
    try{
      return (Client)DBPersistentObject.loadObject(userObjectId);
    } catch(LoadException e) {
        Log.error(e);
      return null;
    }
  }

  /**
   * SubTour requires at least four files, so with four upload fields per sub-tour, every field of
   * every tour must be filled to pass.
   */
  private static final int FILES_PER_TOUR = 4;

  public void define() {
    setType(Types.get(VirtualTour.class.getName()));
    setSupportUpload(true);
    // Stays at 1 when the request has no usable tours value, as on first display, because
    // parseInt(null) also throws NumberFormatException.
    int tours = 1;
    try{
      tours = Integer.parseInt(inOut.getValue("tours"));
    }catch(NumberFormatException e) {}

    addText("<hr size=1/>");
    addObjectField("Title")
        .setOptionalDescription("(up to 150 characters)");
    addObjectField("Description")
        .setOptionalDescription("(up to 250 characters)");
    addText("<hr size=1/>");

    AbstractFormField relistingYesNo = addObjectField("relisting_yn");
    relistingYesNo.setDescription("Is this a real estate listing?");
    relistingYesNo.setOptionalDescription("(clicking yes includes the price,<br/> address, bed/baths and status <br/> in the tour display)");
    addText("<br/>");

    AbstractFormField priceField = addObjectField("Price");
    priceField.setDescription("Asking Price");

    addText("<br/>");

    AbstractFormField propertyAddressField = addObjectField("PropertyAddress");
    propertyAddressField.setOptionalDescription("(up to 40 characters)");
    propertyAddressField.setDescription("Address");

    addObjectField("PropertyCity").setDescription("City");
    addObjectField("PropertyState").setDescription("State");
    addObjectField("PropertyZip").setDescription("ZipCode");

    AbstractFormField statusField = addObjectField("status");
    statusField.setDescription("Status");

    AbstractFormField mlsField = addObjectField("MLSNumber");
    mlsField.setDescription("MLS#");
    mlsField.setDisabled(true);

    addText("<hr size=1/>");
    addText("<b>Photographer:</b>");
    addText("(Only fill in photographer name and id if tour was taken by an official 3cim photographer, otherwise leave blank)");
    addObjectField("photographerpaid")
        .setDescription("ID");
    addObjectField("photographerfirst")
        .setDescription("First Name");
    addObjectField("photographerlast")
        .setDescription("Last Name");
    addText("<hr size=1/>");
    // Tours are numbered from 1 to match Caption1, DirectoryName1 and the file<i>_<j> names that
    // SubTourList.addFile parses.
    for(int i = 1; i <= tours; i++) {
      addText("<h5>Tour "+i);
      addObjectField("Caption"+i).setDescription("Caption Text");
      VarcharField varcharField;
      for(int j = 1; j <= FILES_PER_TOUR; j++) {
        // Each upload field is backed by a 50-character varchar named, for example, file2_3 for
        // the third file of tour 2. The field is created with this form as its owner rather than
        // through addObjectField.
        varcharField = new VarcharField(50);
        varcharField.setName("file"+i+"_"+j);
        new UploadFormField(this, varcharField).setDescription("File #"+j);
      }
      addText("<hr size=1/>");
    }

    addHiddenField("tours", String.valueOf(tours));
  }

  protected String getSubmitName() {
    return "Publish Virtual Tour";
  }

  /**
   * Groups the uploads by sub-tour and, inside validate, carries out the save. It keeps the form
   * so it can report errors and reach the session values, the form object and the user directory.
   */
  static class SubTourList {
    SubTour[] tours;
    private final AddVirtualTourForm form;

    public SubTourList(AddVirtualTourForm form, int n) {
      this.form = form;
      tours = new SubTour[n];
      for(int i = 0; i < n; i++) {
        tours[i] = new SubTour();
      }
    }

    public void addFile(TempUploadFile file) {
      // Normalises backslashes, drops any directory part, then takes the text between the word
      // "file" and the first underscore. Example: file2_3 gives 2, so the file goes to tours[1]. A
      // name without an underscore makes substring throw, and a tour number outside 1 to the count
      // falls outside the array's bounds.
      String fileName = file.getName().replace('\\', '/');
      int j = fileName.lastIndexOf('/');
      fileName = fileName.substring(j+1);
      int afterFileWord = "file".length();
      // field names look like "file<tour>_<n>"; take the tour number
      String firstDigitStr = fileName.substring(afterFileWord, fileName.indexOf("_"));
      int firstDigit = Integer.parseInt(firstDigitStr);

      tours[firstDigit-1].addFile(file);
    }

    public boolean validate() {
      // Every sub-tour must pass before anything is written, and the first failure leaves its
      // message on the form.
      for(int i = 0; i < tours.length; i++) {
        if(!tours[i].validate()) {
          return false;
        }
      }

      int vtID;
      try{
        VirtualTour vt = (VirtualTour)form.getFormObject();
        // Slots are 1-based, matching tours[i-1]. Each directoryName was set by SubTour.validate
        // above.
        for(int i = 1; i <= tours.length; i++)
        {
          vt.set("DirectoryName"+i, tours[i-1].directoryName);
        }
        vt.set("ClientID", form.getClientID());
        vt.save();
        vt.reload();
        // The ID read after save and reload becomes both the Order row's CLIENT_TOUR_ID and a
        // folder level in saveFiles.
        vtID = ((IntField)vt.getField("ID")).getIntValue();

        // update Order Table
        Pair[] pairArray = UtilMisc.toPair("CLIENT_TOUR_ID",""+vtID, 
                                           "PUBLISHED_DATE",SqlUtil.getSqlServer().dateToString(new Date()));
        // Sets CLIENT_TOUR_ID and a PUBLISHED_DATE, formatted by the SQL server helper, on the
        // Order row whose ORDER_NUM equals the session order number, or "0" when the session has
        // none.
        SqlUtil.update(new Order().getTableName(),
                       pairArray, 
                       UtilMisc.toPair("ORDER_NUM", form.getOrderNumber()));
      } catch(Exception e) {
        e.printStackTrace();
        form.setValidationErrorMessage("Was unable to write to database");
        return false;
      }
      // Files are written only after the database steps succeed. If one sub-tour's files fail, the
      // saved record, the order update and any earlier sub-tours' files remain.
      for(int i = 0; i < tours.length; i++) {
        try {
          tours[i].saveFiles(vtID);
        } catch (IOException e) {
          e.printStackTrace();
          form.setValidationErrorMessage("Was unable to save files");
          return false;
        }
      }
      return true;
    }

    /**
     * Holds one sub-tour's uploads in arrival order. directoryName stays null until validate
     * succeeds.
     */
    class SubTour {
      Vector files = new Vector();
      static final int MAXIMUM_NUMBER_OF_FILES = 6;
      static final int MINIMUM_NUMBER_OF_FILES = 4;

      public String directoryName;

      public void addFile(TempUploadFile f) {
        files.add(f);
      }

      /**
       * Checks run in this order: a file count of 4 to 6, no repeated file name, then a directory
       * name with its three companion files. Example: house.jpg, house.html, house_show.html and
       * T_house.jpg pass with the directory name house.
       */
      public boolean validate() {
        if(numberOfFiles() > MAXIMUM_NUMBER_OF_FILES) {
          form.setValidationErrorMessage("Too much files for one VT");
          return false;
        } else if(numberOfFiles() < MINIMUM_NUMBER_OF_FILES) {
          form.setValidationErrorMessage("For one Virtual Tour should be at least 4 files");
          return false;
        }  else if(someSameFiles()) {
          form.setValidationErrorMessage("You uploaded 2 files with same name to VT");
          return false;
        }

        try {
          directoryName = getDirectoryName();
          fileNameExists(directoryName+".html");
          fileNameExists(directoryName+"_show.html");
          fileNameExists("T_"+directoryName+".jpg");
          return true;
        } catch (FileNamesException e) {
          form.setValidationErrorMessage(e.getMessage());
          return false;
        }
      }
      private void saveFiles(int id) throws IOException {
        // <root>\<user dir>\<tour id>\<directory name>
        String root = Config.getVirtualToursRootDirectory();
        String userDir = form.getUserDir();
        File dir = new File(root+"/"+
                            userDir+"/"+
                            id+"/"+
                            directoryName);
        System.out.println(" path "+dir.toString());
        dir.mkdirs();
        for(int i =0 ; i < numberOfFiles();i++) {
          file(i).saveToDir(dir);
        }
      }
      /**
       * Matches the uploaded file name exactly and case-sensitively, returning on the first hit
       * and otherwise throwing with the missing name.
       */
      private void fileNameExists(String fileName) throws FileNamesException{
        for(int i = 0; i < numberOfFiles(); i++) {
          if(file(i).getFileName().equals(fileName)) return;
        }

        throw new FileNamesException("Was unable to find file "+fileName);
      }

      /**
       * Uses the first file whose name has no underscore and contains .jpg, cutting at the first
       * .jpg. Example: house_show.html and T_house.jpg are skipped, and house.jpg gives house. A
       * main image whose base name contains an underscore can never supply the name.
       */
      private String getDirectoryName() throws FileNamesException {
        String dirName = "";
        for(int i = 0; i < numberOfFiles(); i++) {
          String fileName = file(i).getFileName();
          if(fileName.indexOf("_") != -1 ) continue;
          int index = fileName.indexOf(".jpg");
          if(index >= 0) {
            return fileName.substring(0, index);
          }
        }
        throw new FileNamesException("Was unable to find required files to extract directory name");
      }

      TempUploadFile file(int i) {
        return (TempUploadFile)files.get(i);
      }
      /**
       * Compares each pair once, with i before j, and stops at the first duplicate.
       */
      private boolean someSameFiles() {
        for(int i = 0; i < numberOfFiles()-1; i++) {
          for(int j = i+1; j < numberOfFiles();j++) {
            if(file(i).getFileName().equals(file(j).getFileName())) {
              System.out.println(" i ="+i+" j="+j+" fileName(i)="+file(i).getFileName()+" fileName(j)="+file(j).getFileName());
              return true;
            }
          }
        }
        return false;
      }
      private int numberOfFiles() {
        return files.size();
      }
    }
    static class FileNamesException extends Exception {
      FileNamesException(String message) {
        super(message);
      }
      
    }
  }
}
