/*
 * Renders an upload form field as an ActiveX OBJECT tag plus a Select button, both tagged with
 * tourNumber so several tours can sit on one page. show() first calls createDir to make the server
 * temp folder, then writes markup whose Script parameter passes the same directoryWhereToSave +
 * tourNumber string as dir. For example, "abc" and 2 give dir=abc2 and the folder .../temp/abc2/.
 * The upload host comes from Config.
 */
package com.user.panels.fields;

import com.solviren.forms.AbstractForm;
import com.solviren.forms.ServletInOut;
import com.solviren.forms.fields.AbstractFormField;
import com.solviren.persistence.Config;
import com.solviren.persistence.fields.Field;
import com.solviren.utils.Log;

import java.io.File;

public class UploadFormActiveXField extends AbstractFormField {

	private String directoryWhereToSave;
	private int tourNumber;

	/**
	 * init binds the field to its form before the upload settings are stored.
	 */
	public UploadFormActiveXField(AbstractForm form, Field field,  String directoryWhereToSave, int tourNumber){
		this.init(form, field);
		this.directoryWhereToSave = directoryWhereToSave;
		this.tourNumber = tourNumber;
	}

	public String show(ServletInOut io){
		createDir();
		StringBuffer ret = new StringBuffer();
    	// MaxTotalSize is 2097152, which is 2 × 1024 × 1024.
    	ret.append (   "\n"+
    				   "<OBJECT WIDTH=150 HEIGHT=100\n"+				
					   "ID=\"UploadCtl_"+tourNumber+"\"\n"+
    				   "CLASSID=\"CLSID:E87F6C8E-16C0-11D3-BEF7-009027438003\"\n"+
					   "CODEBASE=\"/online/upload/bin/XUpload.ocx\">\n"+
    				   "<PARAM NAME=\"Server\" VALUE=\"" + Config.getUploadServer() + "\">\n"+
					   "<PARAM NAME=\"Script\" VALUE=\"/clientlogin/fileUpload2.asp?dir="+directoryWhereToSave+tourNumber+"\">\n"+
    				   "<PARAM NAME=\"ViewServerReply\" VALUE=\"True\">\n"+
    				   "<PARAM NAME=\"EnablePopupMenu\" VALUE=\"False\">\n"+
    				   "<PARAM NAME=\"MaxTotalSize\" VALUE=\"2097152\">\n"+
    				   "</OBJECT><br>\n"+
					   "<INPUT TYPE=\"BUTTON\" NAME=\"SELECT_"+tourNumber+"\" VALUE=\"Select\">\n");
		return ret.toString();

	}

	/**
	 * File.mkdirs builds any missing parent folders too. Its boolean result is ignored, so a
	 * folder that already exists is not an error.
	 */
	private void  createDir(){  //create the temp dir on the server in which the uploaded files will be stored
		
		String dirName = Config.getVirtualToursRootDirectory() +  "/temp/" + directoryWhereToSave + tourNumber + "/";	
		Log.debug(" now wilt createDir = " + dirName);
		File dir = new File(dirName);
		dir.mkdirs(); //make full path
	
	}
	
}
