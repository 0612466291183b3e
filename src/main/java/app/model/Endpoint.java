/*
 * Holds an address, a port kept as a string and a userInfo map, and converts them to and from a
 * MessageBuffer. An Endpoint is read either from the buffer's current position or from a named
 * property of a copied buffer. Proxy2 builds its proxySSL field through the property form with
 * parseStringContent false. toMap leaves out null fields, and equals and hashCode both use all
 * three fields.
 */
package app.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import app.api.contract.MessageBuffer;

public class Endpoint {
 private String address;
 private String port;
 /**
  * Stays an empty map when userInfo can't be read. The getter returns this same instance, so edits
  * made through it change equality.
  */
 private HashMap<String,Object> userInfo = new HashMap<String,Object>();

public Endpoint(){
}
public Endpoint(MessageBuffer bf) throws Exception{
	address = bf.readString("address",null);
	port = bf.readString("port",null);
	// Failures, including a result that isn't a HashMap, are swallowed and keep the empty default.
	try {userInfo = (HashMap<String,Object>) bf.readMap("userInfo");}catch(Exception e){}
}
/**
 * The port is taken as given text; no number parsing or range check happens anywhere in this
 * class.
 */
public Endpoint(String address,String port){
 	 this.address=address;
 	 this.port=port;
}public static ArrayList<Endpoint> fromBufferList(MessageBuffer bb, String prop, boolean parseStringContent) 
  {
	 		// Null when the list can't be read. Elements whose constructor throws are skipped, so
	 		// the output can be shorter than the input.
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
	    ArrayList<Endpoint> toReturn = new ArrayList<Endpoint>(jsonArray.size());
	    for(int i=0;i<jsonArray.size();i++){
		         MessageBuffer bf = bb.copy();
		         bf.setCurrent(jsonArray.get(i));
		         Endpoint toAdd = null;
		         try{toAdd = new Endpoint(bf);}catch(Exception e){}
		         if(toAdd!=null){
		             toReturn.add(toAdd);
		         }
	    }return toReturn;
	 		}catch(Exception e){ return null;}
  }

  public Endpoint(MessageBuffer bb, String prop, boolean parseStringContent) throws Exception{
	 	 MessageBuffer bf = bb.copy();
  if(parseStringContent){
     bf.setContent(bb.readText(prop));
  }else{
         // An error from readObject propagates out of this constructor. Proxy2 catches it, which
         // leaves its proxySSL null.
         bf.setCurrent(bb.readObject(prop));
  }
  address = bf.readString("address",null);
  port = bf.readString("port",null);
  try {userInfo = (HashMap<String,Object>) bf.readMap("userInfo");}catch(Exception e){}
  }

  public String getAddress(){ return address; }
  public String getPort(){ return port; }
  public HashMap<String, Object> getUserInfo(){return userInfo; }

  public void setAddress(String address){ this.address = address;}
  public void setPort(String port){ this.port = port;}

  /**
   * Writes into the given buffer and returns its text. A null address or port is still written,
   * and so is userInfo.
   */
  public String toJsonString(final MessageBuffer bb) throws Exception {
  bb.writeString("address",address);
  bb.writeString("port",port);
  bb.writeMap("userInfo",userInfo);
  return bb.toString();
 }
 /**
  * With only the port set, the result holds port and userInfo but no address key.
  */
 public HashMap<String,Object> toMap() throws Exception{
  HashMap<String,Object> map = new HashMap<String,Object>();
  	if(address!=null){map.put("address",address);}
if(port!=null){map.put("port",port);}
if(userInfo!=null){map.put("userInfo",userInfo);}
  return map;
 }

@Override public String toString(){
	String result = "";
		result+="Address : "+address;
result+=", Port : "+port;
result+=", userInfo : "+userInfo;
result+="\n";
	return result;
}
@Override public boolean equals(Object obj) {
   if (this == obj) return true;
   if (obj instanceof Endpoint) {
    Endpoint ref = (Endpoint) obj;
    return  ((address==null)?(ref.address==null):address.equals(ref.address)) &&
            ((port==null)?(ref.port==null):port.equals(ref.port)) &&
            ((userInfo==null)?(ref.userInfo==null):userInfo.equals(ref.userInfo));
   }
   return false;
}
@Override public int hashCode() {
   return Objects.hash(address,port,userInfo);
 }
}
