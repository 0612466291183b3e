/*
 * Carries a phone and an email and reads them from a MessageBuffer in one of three ways: from the
 * current position, from a named property of a copied buffer, or from a JSON string wrapped in a
 * JsonBuffer. fromBufferList builds one Contact per list element and skips elements that fail.
 * There is no userInfo field and equals is not overridden, so two Contacts are equal only when
 * they are the same object.
 */
package app.model;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

import app.api.contract.MessageBuffer;
import json.buffer.JsonBuffer;

public class Contact {
 private String phone;
 private String email;

public Contact(){
}
public Contact(MessageBuffer bf) throws Exception{
	phone = bf.readString("phone",null);
	email = bf.readString("email",null);
}
public Contact(String phone,String email){
 	 this.phone=phone;
 	 this.email=email;
}public Contact(final String jsonString) throws JSONException, Exception {
    // Parse errors from JsonBuffer and read errors both propagate to the caller.
    this(new JsonBuffer(jsonString));
}
public static ArrayList<Contact> fromBufferList(MessageBuffer bb, String prop, boolean parseStringContent) 
  {
	 		// Returns null when the list can't be read. An element that fails is skipped and does
	 		// not fail the rest.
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
	    ArrayList<Contact> toReturn = new ArrayList<Contact>(jsonArray.size());
	    for(int i=0;i<jsonArray.size();i++){
		         MessageBuffer bf = bb.copy();
		         bf.setCurrent(jsonArray.get(i));
		         Contact toAdd = null;
		         try{toAdd = new Contact(bf);}catch(Exception e){}
		         if(toAdd!=null){
		             toReturn.add(toAdd);
		         }
	    }return toReturn;
	 		}catch(Exception e){ return null;}
  }

  /**
   * Works on a copy, so the caller's buffer keeps its position.
   */
  public Contact(MessageBuffer bb, String prop, boolean parseStringContent) throws Exception{
	 	 MessageBuffer bf = bb.copy();
  if(parseStringContent){
     bf.setContent(bb.readText(prop));
  }else{
         bf.setCurrent(bb.readObject(prop));
  }
  phone = bf.readString("phone",null);
  email = bf.readString("email",null);
  }

  public String getPhone(){ return phone; }
  public String getEmail(){ return email; }

  public void setPhone(String phone){ this.phone = phone;}
  public void setEmail(String email){ this.email = email;}

  public String toJsonString(final MessageBuffer bb) throws Exception {
  bb.writeString("phone",phone);
  bb.writeString("email",email);
  return bb.toString();
 }
 public java.util.HashMap<String,Object> toMap() throws Exception{
  HashMap<String,Object> map = new HashMap<String,Object>();
  // Unlike the other model classes, null values are stored under their keys here, so the map
  // always has exactly the two entries.
  map.put("phone",phone);
map.put("email",email);
  return map;
 }

@Override public String toString(){
	String result = "";
		result+="phone : "+phone;
result+=", email : "+email;
result+="\n";
	return result;
}

}
