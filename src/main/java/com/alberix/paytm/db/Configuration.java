/*
 * Keeps string settings as records of the form #name#value in the RMS record store named by
 * rsName, opening and closing the store on every call. Get scans all records for a name, Set
 * rewrites matching records or falls back to Add, and Add appends a new record.
 */
package com.alberix.paytm.db;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class Configuration
{
	/**
	 * Name of the record store shared by all three methods.
	 */
	static String rsName = "PaytmJava";
	private static RecordStore rs;
	private Configuration()
	{
	}
	/**
	 * Returns the text after the last record holding "#param#"; for example, "#lang#en" gives "en"
	 * for param "lang". Returns "" when nothing matches and null on a store error.
	 */
	public static String Get(String param)
	{
		String tmpParam = null;
		String tmpVal = null;
		byte[] dataRecord =null;
		String valueRecord = "";
		try
		{
			rs = RecordStore.openRecordStore(rsName, true);			
			for (int i = 1 ; i <= rs.getNumRecords() ; i++ )
			{
				tmpParam = "#" + param + "#";
				dataRecord = rs.getRecord(i);
				tmpVal = new String(dataRecord);   
				if (tmpVal.indexOf(tmpParam) > -1)
				{
					// Later matches overwrite earlier ones, and the marker may sit anywhere in the
					// record.
					valueRecord = tmpVal.substring(tmpVal.indexOf(tmpParam)+tmpParam.length()); 
				}
			}
			rs.closeRecordStore();
		}
		catch( RecordStoreException ex )
		{
			return null;
		}
		return valueRecord ;
	}
	/**
	 * Overwrites every record containing the marker; returns "" on success or the exception
	 * message.
	 */
	public static String Set(String param,String val)
	{
		String tmpParam = null;
		String tmpVal = null;
		byte[] dataRecord =null;
		String valueRecord = "";
		try
		{
			rs = RecordStore.openRecordStore(rsName, true);	
			for (int i = 1 ; i <= rs.getNumRecords() ; i++ )
			{
				tmpParam = "#" + param + "#";
				dataRecord = rs.getRecord(i);
				tmpVal = new String(dataRecord);   
				if (tmpVal.indexOf(tmpParam) > -1)
				{
					valueRecord = "#" + param + "#" + val;
					rs.setRecord(i, valueRecord.getBytes(), 0, valueRecord.getBytes().length);
				}
			}
			rs.closeRecordStore();
			// valueRecord stays the initial literal only when no record matched, so a new record
			// is appended after this store handle is closed.
			if(valueRecord == "")
				Add(param,val);
		}
		catch( RecordStoreException ex )
		{
			return ex.getMessage();
		}
		return "";
	}
	
	/**
	 * Appends without checking for an existing entry, so calling it directly can create duplicates
	 * that Get resolves by taking the last one.
	 */
	public static String Add(String param,String val)
	{
		try
		{
			rs = RecordStore.openRecordStore(rsName, true);	
			val = "#" + param + "#" + val;
			rs.addRecord(val.getBytes(), 0, val.getBytes().length);
			rs.closeRecordStore();
		}
		catch( RecordStoreException ex )
		{
			return ex.getMessage();
		}
		return "";
	}
}
