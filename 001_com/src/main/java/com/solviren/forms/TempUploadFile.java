/*
 * Keeps one uploaded file part in memory, with its field name, client file name and path, and body
 * bytes. It can be read after the parser has moved past that part, and written into a directory
 * later.
 */
package com.solviren.forms;

import com.oreilly.servlet.multipart.FilePart;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class TempUploadFile {
	private String name;
	private String fileName;
	private String filePath;
	private byte[] body;
	
	
	public TempUploadFile(FilePart filePart) throws IOException {
		name = filePart.getName();
		fileName = filePart.getFileName();
		filePath = filePart.getFilePath();
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The body is copied here, while the parser is still positioned at this part.
		filePart.writeTo(baos);
		body = baos.toByteArray();
	}
	
	public void saveToDir(File srcFile) throws IOException {
		if (!srcFile.isDirectory()) {
			throw new IOException(" this File object is not directory! ");			
		}
		
		srcFile.mkdirs();
		File dstFile = new File(srcFile, fileName);
		// try-with-resources closes the stream even when write fails.
		try (OutputStream os = new FileOutputStream(dstFile)) {
			os.write(body);
		}
	}

 
	public String getName() {
		return name;
	}

	public String getFileName() {
		return fileName;
	}

	public String getFilePath() {
		return filePath;
	}

	public boolean isEmpty() {
		// Empty means the part had a zero-length body.
		if (body.length >0){
			return false;
		}else{
			return true;
		}
	}

}
