/*
 * Holds binary column content as a byte array, converting it to and from JDBC Blob objects, and
 * asks the configured SQL server for the blob column type.
 */
package com.solviren.persistence.fields;

import com.solviren.persistence.sql.SqlUtil;

import java.sql.Blob;
import java.sql.SQLException;

import javax.sql.rowset.serial.SerialBlob;

@SuppressWarnings("serial")
public class BlobField extends Field {

	private byte[] data;
	
	@Override
	public String getSQLType() {
		return SqlUtil.getSqlServer().getTypeForBlob();
	}

	public void setBlob(Blob blob) {
		// Blob positions start at 1, so this reads the whole content; a null blob clears the data,
		// and SQL failures become unchecked exceptions.
		try {
			if (blob == null) data = null;
			else data = blob.getBytes(1, (int)blob.length());
		} catch (SQLException e) {
			e.printStackTrace();
			throw new RuntimeException("Blob decoding exception",e);
		}
	}
	
	public Blob getBlob() {
		try {
			return data == null ? null : new SerialBlob(data);
		} catch (SQLException e) {
			e.printStackTrace();
			throw new RuntimeException("Blob encoding exception",e);
		}
	}
	
	public byte[] getData()
	{
		return data;
	}
	
	public int getDataSize()
	{
		return data == null ? 0 : data.length;
	}

	public void setData(byte[] data) {
		this.data = data;
	}
}
