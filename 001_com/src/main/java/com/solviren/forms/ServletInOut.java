/*
 * Wraps one servlet request and response for form handling. The constructor reads every request
 * parameter into a table at once. For multipart/form-data bodies it walks the parts with
 * MultipartParser, storing text parts as parameters and buffering file parts as TempUploadFile
 * objects; for any other content type it copies the container's parameters. Callers then read
 * values, uploaded files and session attributes through this object, and write HTML through the
 * response writer taken at construction.
 */
package com.solviren.forms;

import com.oreilly.servlet.multipart.FilePart;
import com.oreilly.servlet.multipart.MultipartParser;
import com.oreilly.servlet.multipart.ParamPart;
import com.oreilly.servlet.multipart.Part;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class ServletInOut {
	
	HttpServletRequest request;
	HttpServletResponse response;	
	PrintWriter out;
	
	Hashtable parameters;	
	Vector files;	
	/**
	 * Body size limit handed to MultipartParser: 5*1024*1024 = 5,242,880 bytes.
	 */
	static final int MAX_FILE_SIZE = 5*1024*1024;//5M	
	
		

	public ServletInOut(HttpServletRequest request, HttpServletResponse response) throws IOException{
		this.request = request;
		this.response = response;
		
		// getWriter is taken up front, so under the servlet rules this response can no longer be
		// written through getOutputStream.
		out = response.getWriter();
		parameters = new Hashtable();
		files = new Vector();
		
		//fill parameters
		String contentType = request.getContentType();
		// A request with no body has no content type; mapping it to "" lets startsWith run and
		// sends it to the plain-parameter branch.
		if (contentType == null)
			contentType = "";
			
		if (contentType.startsWith("multipart/form-data")) {
			MultipartParser parser = new MultipartParser(request, MAX_FILE_SIZE);
			Part part=null;
			// readNextPart returns null once the last part has been read.
			while ((part=parser.readNextPart())!=null) {
				if (part.isParam()) {
					// it's a parameter part
					ParamPart paramPart = (ParamPart) part;
					String name  = paramPart.getName();
					String value = paramPart.getStringValue();
					// A name sent twice keeps only the value of its last part.
					parameters.put(name, value);
				} else
				if (part.isFile()) {
					// it's a file part
					FilePart filePart = (FilePart) part;
					addTempFile(filePart);
				}
			}
		} else {
			Enumeration paramEnum = request.getParameterNames(); 
			while (paramEnum.hasMoreElements()) {
				String name = (String) paramEnum.nextElement();
				// For a repeated name, getParameter yields only the first value.
				String value = request.getParameter(name);
				parameters.put(name, value);			
			}	
		}
	}
	private void addTempFile(FilePart filePart) throws IOException{
		files.add(new TempUploadFile(filePart));
	}
	public void println(String txt){
		out.println(txt);
	}
	public void printp(String txt){
		println("<p>"+txt+"<p>");
	}
	public String getValue(String key){
		// Returns null when the key was not submitted.
		return (String) parameters.get(key);
	}
	public Enumeration getParameterNames(){
		// Hashtable keys come back in no fixed order.
		return parameters.keys();
	}
	public void setSessionValue(String key, String value){
		setSessionValue(key, (Object)value);
	}
	public void setSessionValue(String key, Object object){
		// getSession() with no argument creates a session if none exists, so every session helper
		// here may start one.
		HttpSession session = request.getSession();
		session.setAttribute(key, object);
	}
	public void removeValueFromSession(String key){
		HttpSession session = request.getSession();		
		session.removeAttribute(key);
	}
	public String getSessionString(String key){
		// Throws ClassCastException if the stored attribute is not a String.
		return (String)getSessionObject(key);
	}
	public Object getSessionObject(String key){
		HttpSession session = request.getSession();		
		return session.getAttribute(key);
	}
	public boolean fieldInSession(String key){
		// An absent attribute reads as null, so this is false for keys never set or already
		// removed.
		return (getSessionObject(key) != null);
	}
	public String getObjectID(){
		return getValue("objectID");
	}
	public void redirect(String uri) throws IOException{
		response.sendRedirect(uri);
	}
	public HttpServletRequest getRequest() {
		return request;
	}

	public Enumeration getFiles() {
		// Files are enumerated in the order their parts arrived.
		return files.elements();
	}
	public void showParameters(){
		Enumeration params = getParameterNames();
		while (params.hasMoreElements()) {
			String key = (String) params.nextElement();
			String value = getValue(key);
			printp(" "+key+" = "+value);
		}
	}
}
