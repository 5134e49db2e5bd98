/*
 * Moves a file by renaming it when possible, otherwise by copying its bytes and then deleting the
 * source.
 */
package com.solviren.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

	public static void move( File source, File destination) throws IOException{
		if( source.renameTo(destination))
			return;
		// Only reached after a failed rename. A directory destination receives a file with the
		// source's name.
		if( destination.isDirectory()){
			destination = new File(destination, source.getName());
		}
		try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(destination)) {
			byte[] buffer = new byte[4095];
			int n;
			while((n = in.read(buffer)) != -1){
				out.write( buffer, 0, n);
			}
		}
		// If the source cannot be deleted, the copy is removed, so the file does not end up in
		// both places.
		if( !source.delete()){
			destination.delete();
			throw new IOException("Could not delete " + source);
		}
		
	}
	
	public static void replaceString( String inputString, String search, String replace){
		StringBuffer result = new StringBuffer(inputString);
		
	}
	
	
}
