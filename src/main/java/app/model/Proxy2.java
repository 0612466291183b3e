/*
 * Pairs a proxy mode string with an optional Endpoint and a userInfo map, and converts them to and
 * from a MessageBuffer. While reading, the Endpoint is built from the proxySSL property of the
 * same buffer. Any failure there is caught, so a proxy without a readable proxySSL still loads
 * with that field null. On writing, the Endpoint is nested as its own toMap form, both in
 * toJsonString and in toMap. equals and hashCode compare all three fields, and the Endpoint is
 * compared by its own equals.
 */
package app.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import app.api.contract.MessageBuffer;

public class Proxy2 {
 private String proxyMode;
 private Endpoint proxySSL;
 /**
  * Empty by default and kept that way when userInfo can't be read. The getter returns this same
  * map.
  */
 private HashMap<String,Object> userInfo = new HashMap<String,Object>();

public Proxy2(){
}
public Proxy2(MessageBuffer bf) throws Exception{
	proxyMode = bf.readString("proxyMode",null);
	// The false flag makes Endpoint treat proxySSL as a nested object rather than text to parse.
	// Failures leave proxySSL null.
	try {proxySSL = new Endpoint(bf,"proxySSL", false);}catch(Exception e){}
	try {userInfo = (HashMap<String,Object>) bf.readMap("userInfo");}catch(Exception e){}
}
public Proxy2(String proxyMode,Endpoint proxySSL){
 	 this.proxyMode=proxyMode;
 	 this.proxySSL=proxySSL;
}public static ArrayList<Proxy2> fromBufferList(MessageBuffer bb, String prop, boolean parseStringContent) 
  {
	 		// Null when the list can't be read. A failed element is skipped, so two good proxies
	 		// and one bad one give a list of two.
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
	    ArrayList<Proxy2> toReturn = new ArrayList<Proxy2>(jsonArray.size());
	    for(int i=0;i<jsonArray.size();i++){
		         MessageBuffer bf = bb.copy();
		         bf.setCurrent(jsonArray.get(i));
		         Proxy2 toAdd = null;
		         try{toAdd = new Proxy2(bf);}catch(Exception e){}
		         if(toAdd!=null){
		             toReturn.add(toAdd);
		         }
	    }return toReturn;
	 		}catch(Exception e){ return null;}
  }

  /**
   * Copies bb so its position is unchanged. Errors reading prop itself propagate, but the Endpoint
   * and userInfo failures below are caught.
   */
  public Proxy2(MessageBuffer bb, String prop, boolean parseStringContent) throws Exception{
	 	 MessageBuffer bf = bb.copy();
  if(parseStringContent){
     bf.setContent(bb.readText(prop));
  }else{
         bf.setCurrent(bb.readObject(prop));
  }
  proxyMode = bf.readString("proxyMode",null);
  try {proxySSL = new Endpoint(bf,"proxySSL", false);}catch(Exception e){}
  try {userInfo = (HashMap<String,Object>) bf.readMap("userInfo");}catch(Exception e){}
  }

  public String getProxyMode(){ return proxyMode; }
  public Endpoint getProxySSL(){ return proxySSL; }
  public HashMap<String, Object> getUserInfo(){return userInfo; }

  public void setProxyMode(String proxyMode){ this.proxyMode = proxyMode;}
  public void setProxySSL(Endpoint proxySSL){ this.proxySSL = proxySSL;}

  public String toJsonString(final MessageBuffer bb) throws Exception {
  bb.writeString("proxyMode",proxyMode);
  // Written only when present; a null proxySSL leaves no key, while proxyMode is written even when
  // null.
  if(proxySSL!=null){bb.writeMap("proxySSL",proxySSL.toMap());}
  bb.writeMap("userInfo",userInfo);
  return bb.toString();
 }
 public HashMap<String,Object> toMap() throws Exception{
  HashMap<String,Object> map = new HashMap<String,Object>();
  	if(proxyMode!=null){map.put("proxyMode",proxyMode);}
// Stores the Endpoint's map rather than the object, so a reader gets plain nested data.
if(proxySSL!=null){map.put("proxySSL",proxySSL.toMap());}
if(userInfo!=null){map.put("userInfo",userInfo);}
  return map;
 }

@Override public String toString(){
	String result = "";
		result+="ProxyMode : "+proxyMode;
result+=", ProxySSL : "+proxySSL;
result+=", userInfo : "+userInfo;
result+="\n";
	return result;
}
@Override public boolean equals(Object obj) {
   if (this == obj) return true;
   if (obj instanceof Proxy2) {
    Proxy2 ref = (Proxy2) obj;
    // Compares the three fields null-safely, with the Endpoint compared through its own equals.
    return  ((proxyMode==null)?(ref.proxyMode==null):proxyMode.equals(ref.proxyMode)) &&
            ((proxySSL==null)?(ref.proxySSL==null):proxySSL.equals(ref.proxySSL)) &&
            ((userInfo==null)?(ref.userInfo==null):userInfo.equals(ref.userInfo));
   }
   return false;
}
@Override public int hashCode() {
   return Objects.hash(proxyMode,proxySSL,userInfo);
 }
}
