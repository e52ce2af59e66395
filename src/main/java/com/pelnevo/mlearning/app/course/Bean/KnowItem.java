/*
 * Describes one resource: its id, name, type, update time, size, download and encryption flags,
 * three file paths, an encryption key and a uid. All of these are set and read through plain
 * accessors. CanDownload and WhetherEncrypt are int flags rather than booleans. FileSize is an
 * int, so its range ends at Integer.MAX_VALUE, about 2.1 billion. Setters are listed first and
 * getters after, with no logic between fields. EncryptFilePath, FilePath and SourceFilePath are
 * independent strings that no code here derives from one another.
 */
package com.pelnevo.mlearning.app.course.Bean;

import com.example.libray.BaseObject;

public class KnowItem extends BaseObject{
	
	 private int ResourceId ;
	 private String ResourceName ;
	 private int ResourceType ;
	 private String LastUpdateTime ;
	 /**
	  * Unlike CoursewareItem's long FileSize, this size is an int.
	  */
	 private int FileSize ;
	 /**
	  * CanDownload is an int flag and defaults to 0, as every int field here does.
	  */
	 private int CanDownload ;
	 private int WhetherEncrypt ;
	 private String EncryptFilePath ;
	 private String EncryptKey ;
	 private String FilePath ;
	 private String SourceFilePath ;
	 /**
	  * Nothing in this class ties uid to ResourceId.
	  */
	 private int uid ;
	 
	 public void setResourceId(int ResourceId){
	  this.ResourceId = ResourceId;
	 }
	 public void setResourceName(String ResourceName){
	  this.ResourceName = ResourceName;
	 }
	 public void setResourceType(int ResourceType){
	  this.ResourceType = ResourceType;
	 }
	 public void setLastUpdateTime(String LastUpdateTime){
	  this.LastUpdateTime = LastUpdateTime;
	 }
	 public void setFileSize(int FileSize){
	  this.FileSize = FileSize;
	 }
	 public void setCanDownload(int CanDownload){
	  this.CanDownload = CanDownload;
	 }
	 public void setWhetherEncrypt(int WhetherEncrypt){
	  this.WhetherEncrypt = WhetherEncrypt;
	 }
	 public void setEncryptFilePath(String EncryptFilePath){
	  this.EncryptFilePath = EncryptFilePath;
	 }
	 public void setEncryptKey(String EncryptKey){
	  this.EncryptKey = EncryptKey;
	 }
	 public void setFilePath(String FilePath){
	  this.FilePath = FilePath;
	 }
	 public void setSourceFilePath(String SourceFilesPath){
	  this.SourceFilePath = SourceFilesPath;
	 }
	 public void setUid(int uid){
	  this.uid = uid;
	 }
	 public int getResourceId(){
	  return this.ResourceId;
	 }
	 public String getResourceName(){
	  return this.ResourceName;
	 }
	 public int getResourceType(){
	  return this.ResourceType;
	 }
	 public String getLastUpdateTime(){
	  return this.LastUpdateTime;
	 }
	 public int getFileSize(){
	  return this.FileSize;
	 }
	 public int getCanDownload(){
	  return this.CanDownload;
	 }
	 public int getWhetherEncrypt(){
	  return this.WhetherEncrypt;
	 }
	 public String getEncryptFilePath(){
	  return this.EncryptFilePath;
	 }
	 public String getEncryptKey(){
	  return this.EncryptKey;
	 }
	 public String getFilePath(){
	  return this.FilePath;
	 }
	 public String getSourceFilePath(){
	  return this.SourceFilePath;
	 }
	 public int getUid(){
	  return this.uid;
	 }
}
