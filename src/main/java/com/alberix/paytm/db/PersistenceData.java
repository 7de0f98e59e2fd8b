/*
 * Stores customer entries in the RMS store named by getTableName(). Each record holds five UTF
 * strings written with DataOutputStream, in this order: customer id, mobile number, id code, type
 * code and number. writePersistenceData appends the current instance, readPersistenceData decodes
 * every record into a Vector of new instances, getPersistenceDataValue searches that Vector by
 * customer id, and setPersistenceDataValue rewrites one record's number in place. Records carry no
 * field names, so every reader and writer must keep the same field order. clearAll drops the whole
 * store.
 */
package com.alberix.paytm.db;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.rms.RecordStore;

public class PersistenceData {
	
	/** Creates a new instance of PersistenceData */
	public PersistenceData() {
	}
	
	/**
	 * Any failure, including a store that does not exist, is ignored.
	 */
	public static void clearAll() {
		try {
			RecordStore.deleteRecordStore(getTableName());
		} catch(Exception ex) {}
	}

	public PersistenceData(byte[] _byteRecord){
		
	}
	/**
	 * Fields start as empty strings so a fresh instance can be serialized; writeUTF throws on
	 * null.
	 */
	private String _idCustomer = "";
	private String _mobileNo = "";
	private String _idCode = "";
	private String _typeCode = "";
	private String _number = "";
	
	
	
	/**
	 * The five fields in the store's record order, as writePersistenceData writes them; null if
	 * they cannot be written.
	 */
	public byte[] getByteRecord() {
		// writeUTF prefixes each string with a two-byte length, so a field whose encoded form
		// exceeds 65535 bytes makes this return null.
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		DataOutputStream outputDataStream = new DataOutputStream(outputStream);
		try {
			outputDataStream.writeUTF(getIdCustomer());
			outputDataStream.writeUTF(getMobileNo());
			outputDataStream.writeUTF(getIdCode());
			outputDataStream.writeUTF(getTypeCode());
			outputDataStream.writeUTF(getnumber());
		} catch (Exception e) {
			return null;
		}
		return outputStream.toByteArray();
	}
	
	public int Delete(Object keyID, int userID) {
		return -1;
	}	
	
	public void PostUpdate() {
	}	
	public void PreUpdate() {
	}	
	public boolean Save() {
		boolean status = false;
		
		PreUpdate();		

		if(!Validate()) {
		} else {
			
		}
		
		if(status){
			PostUpdate();
		}
		return status;
	}	
	
	public boolean Validate() {
        return true;
    }
	public String getIdCustomer() {
		return _idCustomer;
	}
	
	public void setIdCustomer(String _idCustomer) {
		this._idCustomer = _idCustomer;
	}	
	public String getIdCode() {
		return _idCode;
	}
	
	public void setIdCode(String _idCode) {
		this._idCode = _idCode;
	}	
	
	public String getTypeCode() {
		return _typeCode;
	}
	
	public void setTypeCode(String _typeCode) {
		this._typeCode = _typeCode;
	}
	
	public String getnumber() {
		return _number;
	}
	
	public void setnumber(String _number) {
		this._number = _number;
	}
	
	public String getMobileNo() {
		return _mobileNo;
	}
	
	public void setMobileNo(String _mobileNo) {
		this._mobileNo = _mobileNo;
	}	
			
	     
    /**
     * Appends this instance as a new record, creating the store if needed, and returns the ID from
     * addRecord, or 0 if any step throws.
     */
    public int writePersistenceData() { 
    	int recordId = 0;
    	try {
    		RecordStore rs = RecordStore.openRecordStore(PersistenceData.getTableName(), true);
    		        // The count is only logged; adding never looks for an existing record with the
    		        // same customer id.
    		        int nor = rs.getNumRecords();
                    System.out.println("No of records write in rms :" + nor);
                                         
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    DataOutputStream outputDataStream = new DataOutputStream(outputStream);
                                    
		
                     	outputDataStream.writeUTF(getIdCustomer());
                     	outputDataStream.writeUTF(getMobileNo());
                     	
                     	outputDataStream.writeUTF(getIdCode());
                     	outputDataStream.writeUTF(getTypeCode());
                     	
                     	outputDataStream.writeUTF(getnumber());                                                                         
                     	byte[] rec = outputStream.toByteArray();
                     	recordId = rs.addRecord(rec, 0, rec.length);
             	
                     outputDataStream.close();
                     outputStream.close();
                     rs.closeRecordStore();
            }catch (Exception e) {
            	
            	System.out.println("Exception in Writting Persistence Data :" +e);
            	return 0;
            }   
			return recordId;
    	}
       
    
    /**
     * Opens with createIfNecessary false, so a missing store is logged and an empty Vector is
     * returned. Records are fetched by IDs 1 to getNumRecords(); a failure partway keeps the
     * instances already added.
     */
    public static Vector readPersistenceData(String tableName) {
    	byte[] _recordByteArr  = null;
    	Vector vec = new Vector();
    	RecordStore rs = null;
    	try{ 
    		rs = RecordStore.openRecordStore(PersistenceData.getTableName(), false);
			int nor = rs.getNumRecords();
			System.out.println("No of records read from rms : " + nor);
			for (int i=1; i<=nor; i++) 
				{
					 _recordByteArr = rs.getRecord(i);
					 PersistenceData pd = new PersistenceData();
					 ByteArrayInputStream inputStream = new ByteArrayInputStream(_recordByteArr);
					 DataInputStream inputDataStream = new DataInputStream(inputStream);
					 // Each readUTF consumes a length prefix and that many bytes, so the reads
					 // must follow the write order exactly or later fields come out shifted.
					 pd.setIdCustomer(inputDataStream.readUTF());
					 pd.setMobileNo(inputDataStream.readUTF());
					 pd.setIdCode(inputDataStream.readUTF());
					 
					 pd.setTypeCode(inputDataStream.readUTF());
					 
			         pd.setnumber(inputDataStream.readUTF());
					 vec.addElement(pd);
				}	
		}
    	catch(Exception e){
			System.out.println("Exception in reading Persistence Data :"  +e);
    	}
    	finally{
    		try{ if(rs != null) rs.closeRecordStore(); }catch(Exception e){}
    	}
		return vec;
    	}
       
        
    /**
     * Returns the first instance whose customer id equals txnCustval (case-sensitive), or a fresh
     * empty instance when none matches or the store is missing. Each call re-reads the entire
     * store.
     */
    public static PersistenceData getPersistenceDataValue(String txnCustval) {
    	PersistenceData td = new PersistenceData();
    	Vector tdvec = PersistenceData.readPersistenceData("PersistenceData");
		
		String idCustomer_Value = "";
		String mobileNo_Value="";
		String idCode_Value="";
		String typeCode_Value = "";
		String availBal_Value = "";
		
	
        for(int i=0;i<tdvec.size();i++)
        {
			PersistenceData tdata = (PersistenceData)tdvec.elementAt(i);
			
			if(tdata.getIdCustomer().equals(txnCustval))
			{
				idCustomer_Value = tdata.getIdCustomer();
				mobileNo_Value = tdata.getMobileNo();
				
				idCode_Value = tdata.getIdCode();
				
				typeCode_Value = tdata.getTypeCode();
				
				availBal_Value = tdata.getnumber();
				td = tdata;
				break;
			}
		}	
		return td;

    }
    /**
     * Replaces the number field of the first record whose customer id equals txnCust, keeping its
     * other four fields as read. The store is created if absent.
     */
    public void setPersistenceDataValue( String txnCust, String value) {
    	int record =0;
    	RecordStore rs = null;
    	
    	try{
    	try {
    		rs = RecordStore.openRecordStore(PersistenceData.getTableName(), true);
    		    int nor = rs.getNumRecords();
    		    
                String idCust = "";
                String mobileNo = "";
                String idAcc = "";
                String typeAcc = "";
                String availBal = "";
                
                // The break at the first match leaves idCust through availBal holding that
                // record's fields.
                for (int i=1; i<=nor; i++) 
				{
					 byte[] recordByteArr = rs.getRecord(i);
					 PersistenceData pd = new PersistenceData();
					 
					 ByteArrayInputStream inputStream = new ByteArrayInputStream(recordByteArr);
					 DataInputStream inputDataStream = new DataInputStream(inputStream);
					 idCust = inputDataStream.readUTF();
					 mobileNo = inputDataStream.readUTF();
					 idAcc = inputDataStream.readUTF();
					 typeAcc = inputDataStream.readUTF();
					 availBal = inputDataStream.readUTF();
					 if(idCust.equals(txnCust))
					 {
						 // record stays 0 when nothing matches, and since RMS record IDs start at
						 // 1, setRecord then throws; the exception is swallowed and nothing is
						 // written.
						 record = i;
						 break;
					 }
				}
                 ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                 DataOutputStream outputDataStream = new DataOutputStream(outputStream);
                 // Writes the five fields back in the same order they were read, the number
                 // replaced by the new value.
                 outputDataStream.writeUTF(idCust);
                 outputDataStream.writeUTF(mobileNo);
                 outputDataStream.writeUTF(idAcc);
                 outputDataStream.writeUTF(typeAcc);
                 outputDataStream.writeUTF(value);
                
                 
                 byte[] rec = outputStream.toByteArray();
                 // Overwrites in place, so the record keeps its ID and position.
                 rs.setRecord(record,rec, 0, rec.length);
         	
                 outputDataStream.close();
                 outputStream.close();
               }catch (Exception e) {}
    	}
    	finally{
    		// Runs even when reading or writing threw, so the store handle is released.
    		try{ if(rs != null) rs.closeRecordStore(); }catch(Exception e){}
    	}
    }
    public static String getTableName() {
		return tableName;
	}
	
	/**
	 * Also serves as the RMS store name used by every method in the class.
	 */
	private static String tableName = "PersistenceData";
}
