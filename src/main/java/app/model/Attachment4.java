/*
 * Holds an attachment's string fields, a nested MediaItem and a free-form userInfo map, and moves
 * them to and from a MessageBuffer. Reading works on a copy of the caller's buffer. That copy is
 * pointed either at an object property or at property text parsed as new content. fromBufferList
 * does this for each list element and drops elements that fail. toJsonString writes into a given
 * buffer and returns its text, while toMap builds a plain map that leaves out null fields and
 * nests the metadata as its own map. equals and hashCode cover the same seven fields, so they stay
 * consistent.
 */
package app.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import app.api.contract.MessageBuffer;

public class Attachment4 {
 private String attachmentMD5;
 private String attachmentType;
 private String userSBCode;
 private String userPassport;
 private MediaItem attachmentMetadata;
 private String attachmentTimestamp;
 /**
  * Starts as an empty map, so the field stays non-null when userInfo can't be read. It becomes
  * null only if readMap itself returns null. The getter hands out this same instance, so changes
  * made through it also change equals and hashCode.
  */
 private HashMap<String,Object> userInfo = new HashMap<String,Object>();

public Attachment4(){
}
/**
 * Reads from the buffer's current position. Unlike the property-based constructor, a failure while
 * building the nested MediaItem is not caught here, so it propagates, and fromBufferList then
 * drops that element.
 */
public Attachment4(MessageBuffer bf) throws Exception{
	attachmentMD5 = bf.readString("attachmentMD5",null);
	attachmentType = bf.readString("attachmentType",null);
	userSBCode = bf.readString("userSBCode",null);
	userPassport = bf.readString("userPassport",null);
	// The true flag makes MediaItem read the attachmentMetadata property as text and parse it as
	// new content, rather than as a nested object.
	attachmentMetadata = new MediaItem(bf,"attachmentMetadata", true);
	attachmentTimestamp = bf.readString("attachmentTimestamp",null);
	// Any failure is swallowed and leaves userInfo at its empty default. This includes a
	// ClassCastException when the result isn't a HashMap.
	try {userInfo = (HashMap<String,Object>) bf.readMap("userInfo");}catch(Exception e){}
}
public Attachment4(String attachmentMD5,String attachmentType,String userSBCode,String userPassport,MediaItem attachmentMetadata,String attachmentTimestamp){
 	 this.attachmentMD5=attachmentMD5;
 	 this.attachmentType=attachmentType;
 	 this.userSBCode=userSBCode;
 	 this.userPassport=userPassport;
 	 this.attachmentMetadata=attachmentMetadata;
 	 this.attachmentTimestamp=attachmentTimestamp;
}public static ArrayList<Attachment4> fromBufferList(MessageBuffer bb, String prop, boolean parseStringContent) 
  {
	 		// Returns null if the list itself can't be read; a null list also ends here, because
	 		// size() throws. A list with zero elements gives an empty result. With three elements
	 		// where the second throws, the result holds the first and the third.
	 		try{
	    ArrayList<Object> jsonArray;
	    if(parseStringContent){
		         // the property holds serialized content; its list is read from "array"
		         MessageBuffer bf = bb.copy();
		         bf.setContent(bb.readText(prop));
		         jsonArray = bf.readList("array");
	    }else{
	         jsonArray = bb.readList(prop);
	    }
	    ArrayList<Attachment4> toReturn = new ArrayList<Attachment4>(jsonArray.size());
	    for(int i=0;i<jsonArray.size();i++){
		         // A fresh copy per element keeps setCurrent from moving bb or the cursor of any
		         // other element.
		         MessageBuffer bf = bb.copy();
		         bf.setCurrent(jsonArray.get(i));
		         Attachment4 toAdd = null;
		         try{toAdd = new Attachment4(bf);}catch(Exception e){}
		         if(toAdd!=null){
		             toReturn.add(toAdd);
		         }
	    }return toReturn;
	 		}catch(Exception e){ return null;}
  }

  /**
   * Copies bb so the caller's position is not moved. Errors from readText or readObject propagate,
   * but failures in the metadata or userInfo are caught.
   */
  public Attachment4(MessageBuffer bb, String prop, boolean parseStringContent) throws Exception{
	 	 MessageBuffer bf = bb.copy();
  if(parseStringContent){
     bf.setContent(bb.readText(prop));
  }else{
         bf.setCurrent(bb.readObject(prop));
  }
  attachmentMD5 = bf.readString("attachmentMD5",null);
  attachmentType = bf.readString("attachmentType",null);
  userSBCode = bf.readString("userSBCode",null);
  userPassport = bf.readString("userPassport",null);
  // A bad or absent metadata property leaves attachmentMetadata null instead of failing the whole
  // attachment.
  try {attachmentMetadata = new MediaItem(bf,"attachmentMetadata", true);}catch(Exception e){}
  attachmentTimestamp = bf.readString("attachmentTimestamp",null);
  try {userInfo = (HashMap<String,Object>) bf.readMap("userInfo");}catch(Exception e){}
  }

  public String getAttachmentMD5(){ return attachmentMD5; }
  public String getAttachmentType(){ return attachmentType; }
  public String getUserSBCode(){ return userSBCode; }
  public String getUserPassport(){ return userPassport; }
  public MediaItem getAttachmentMetadata(){ return attachmentMetadata; }
  public String getAttachmentTimestamp(){ return attachmentTimestamp; }
  public HashMap<String, Object> getUserInfo(){return userInfo; }

  public void setAttachmentMD5(String attachmentMD5){ this.attachmentMD5 = attachmentMD5;}
  public void setAttachmentType(String attachmentType){ this.attachmentType = attachmentType;}
  public void setUserSBCode(String userSBCode){ this.userSBCode = userSBCode;}
  public void setUserPassport(String userPassport){ this.userPassport = userPassport;}
  public void setAttachmentMetadata(MediaItem attachmentMetadata){ this.attachmentMetadata = attachmentMetadata;}
  public void setAttachmentTimestamp(String attachmentTimestamp){ this.attachmentTimestamp = attachmentTimestamp;}

  /**
   * Changes the caller's buffer as a side effect. Strings are written even when null, but the
   * metadata is written, as its toMap form, only when present.
   */
  public String toJsonString(final MessageBuffer bb) throws Exception {
  bb.writeString("attachmentMD5",attachmentMD5);
  bb.writeString("attachmentType",attachmentType);
  bb.writeString("userSBCode",userSBCode);
  bb.writeString("userPassport",userPassport);
  if(attachmentMetadata!=null){bb.writeMap("attachmentMetadata",attachmentMetadata.toMap());}
  bb.writeString("attachmentTimestamp",attachmentTimestamp);
  bb.writeMap("userInfo",userInfo);
  return bb.toString();
 }
 /**
  * Null fields are left out rather than stored as null keys, so new Attachment4().toMap() holds
  * only userInfo. That map is put as the same instance, not a copy.
  */
 public HashMap<String,Object> toMap() throws Exception{
  HashMap<String,Object> map = new HashMap<String,Object>();
  	if(attachmentMD5!=null){map.put("attachmentMD5",attachmentMD5);}
if(attachmentType!=null){map.put("attachmentType",attachmentType);}
if(userSBCode!=null){map.put("userSBCode",userSBCode);}
if(userPassport!=null){map.put("userPassport",userPassport);}
if(attachmentMetadata!=null){map.put("attachmentMetadata",attachmentMetadata.toMap());}
if(attachmentTimestamp!=null){map.put("attachmentTimestamp",attachmentTimestamp);}
if(userInfo!=null){map.put("userInfo",userInfo);}
  return map;
 }

@Override public String toString(){
	String result = "";
		result+="AttachmentMD5 : "+attachmentMD5;
result+=", AttachmentType : "+attachmentType;
result+=", UserSBCode : "+userSBCode;
result+=", UserPassport : "+userPassport;
result+=", AttachmentMetadata : "+attachmentMetadata;
result+=", AttachmentTimestamp : "+attachmentTimestamp;
result+=", userInfo : "+userInfo;
result+="\n";
	return result;
}
/**
 * Each field is compared null-safely: two nulls match, and a null never matches a value.
 */
@Override public boolean equals(Object obj) {
   if (this == obj) return true;
   if (obj instanceof Attachment4) {
    Attachment4 ref = (Attachment4) obj;
    return  ((attachmentMD5==null)?(ref.attachmentMD5==null):attachmentMD5.equals(ref.attachmentMD5)) &&
            ((attachmentType==null)?(ref.attachmentType==null):attachmentType.equals(ref.attachmentType)) &&
            ((userSBCode==null)?(ref.userSBCode==null):userSBCode.equals(ref.userSBCode)) &&
            ((userPassport==null)?(ref.userPassport==null):userPassport.equals(ref.userPassport)) &&
            ((attachmentMetadata==null)?(ref.attachmentMetadata==null):attachmentMetadata.equals(ref.attachmentMetadata)) &&
            ((attachmentTimestamp==null)?(ref.attachmentTimestamp==null):attachmentTimestamp.equals(ref.attachmentTimestamp)) &&
            ((userInfo==null)?(ref.userInfo==null):userInfo.equals(ref.userInfo));
   }
   return false;
}
@Override public int hashCode() {
   return Objects.hash(attachmentMD5,attachmentType,userSBCode,userPassport,attachmentMetadata,attachmentTimestamp,userInfo);
 }
}
