/*
 * Describes a media entry as six string fields plus a userInfo map, with conversion to and from a
 * MessageBuffer. Text such as playtime and views is stored exactly as read, with no parsing.
 * Attachment4 reads its attachmentMetadata through the property constructor with
 * parseStringContent true. In that mode the property's text becomes the content of a copied
 * buffer, and the fields are read from there. toMap drops null fields, and equals and hashCode
 * compare all seven fields.
 */
package app.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import app.api.contract.MessageBuffer;

public class MediaItem {
 private String url;
 private String title;
 private String description;
 private String playtime;
 private String creator;
 private String views;
 /**
  * Initialised empty so an unreadable userInfo leaves a usable map. The getter exposes this same
  * instance.
  */
 private HashMap<String,Object> userInfo = new HashMap<String,Object>();

public MediaItem(){
}
/**
 * Reads from the buffer's current position. A failure in any string read propagates, and
 * fromBufferList then drops that item.
 */
public MediaItem(MessageBuffer bf) throws Exception{
	url = bf.readString("url",null);
	title = bf.readString("title",null);
	description = bf.readString("description",null);
	playtime = bf.readString("playtime",null);
	creator = bf.readString("creator",null);
	views = bf.readString("views",null);
	// Swallows any read or cast failure, so userInfo stays the empty default.
	try {userInfo = (HashMap<String,Object>) bf.readMap("userInfo");}catch(Exception e){}
}
public MediaItem(String url,String title,String description,String playtime,String creator,String views){
 	 this.url=url;
 	 this.title=title;
 	 this.description=description;
 	 this.playtime=playtime;
 	 this.creator=creator;
 	 this.views=views;
}public static ArrayList<MediaItem> fromBufferList(MessageBuffer bb, String prop, boolean parseStringContent) 
  {
	 		// Null when the list can't be read. Each element is built from its own buffer copy,
	 		// and elements that throw are skipped.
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
	    ArrayList<MediaItem> toReturn = new ArrayList<MediaItem>(jsonArray.size());
	    for(int i=0;i<jsonArray.size();i++){
		         MessageBuffer bf = bb.copy();
		         bf.setCurrent(jsonArray.get(i));
		         MediaItem toAdd = null;
		         try{toAdd = new MediaItem(bf);}catch(Exception e){}
		         if(toAdd!=null){
		             toReturn.add(toAdd);
		         }
	    }return toReturn;
	 		}catch(Exception e){ return null;}
  }

  /**
   * The copy keeps bb's position unchanged. When parseStringContent is true, readText(prop)
   * supplies content to parse; otherwise readObject(prop) becomes the current object. Errors from
   * either call propagate.
   */
  public MediaItem(MessageBuffer bb, String prop, boolean parseStringContent) throws Exception{
	 	 MessageBuffer bf = bb.copy();
  if(parseStringContent){
     bf.setContent(bb.readText(prop));
  }else{
         bf.setCurrent(bb.readObject(prop));
  }
  url = bf.readString("url",null);
  title = bf.readString("title",null);
  description = bf.readString("description",null);
  playtime = bf.readString("playtime",null);
  creator = bf.readString("creator",null);
  views = bf.readString("views",null);
  // Caught so a bad userInfo does not discard the six fields already read.
  try {userInfo = (HashMap<String,Object>) bf.readMap("userInfo");}catch(Exception e){}
  }

  public String getUrl(){ return url; }
  public String getTitle(){ return title; }
  public String getDescription(){ return description; }
  public String getPlaytime(){ return playtime; }
  public String getCreator(){ return creator; }
  public String getViews(){ return views; }
  public HashMap<String, Object> getUserInfo(){return userInfo; }

  public void setUrl(String url){ this.url = url;}
  public void setTitle(String title){ this.title = title;}
  public void setDescription(String description){ this.description = description;}
  public void setPlaytime(String playtime){ this.playtime = playtime;}
  public void setCreator(String creator){ this.creator = creator;}
  public void setViews(String views){ this.views = views;}

  /**
   * Changes the caller's buffer and returns its text. Null strings are written too, unlike in
   * toMap.
   */
  public String toJsonString(final MessageBuffer bb) throws Exception {
  bb.writeString("url",url);
  bb.writeString("title",title);
  bb.writeString("description",description);
  bb.writeString("playtime",playtime);
  bb.writeString("creator",creator);
  bb.writeString("views",views);
  bb.writeMap("userInfo",userInfo);
  return bb.toString();
 }
 /**
  * Only non-null fields become keys, so an item with just a url and title maps to those two plus
  * userInfo. Attachment4 nests this map under attachmentMetadata.
  */
 public HashMap<String,Object> toMap() throws Exception{
  HashMap<String,Object> map = new HashMap<String,Object>();
  	if(url!=null){map.put("url",url);}
if(title!=null){map.put("title",title);}
if(description!=null){map.put("description",description);}
if(playtime!=null){map.put("playtime",playtime);}
if(creator!=null){map.put("creator",creator);}
if(views!=null){map.put("views",views);}
if(userInfo!=null){map.put("userInfo",userInfo);}
  return map;
 }

@Override public String toString(){
	String result = "";
		result+="Url : "+url;
result+=", Title : "+title;
result+=", Description : "+description;
result+=", Playtime : "+playtime;
result+=", Creator : "+creator;
result+=", Views : "+views;
result+=", userInfo : "+userInfo;
result+="\n";
	return result;
}
/**
 * Two null fields count as equal, and a null never equals a value.
 */
@Override public boolean equals(Object obj) {
   if (this == obj) return true;
   if (obj instanceof MediaItem) {
    MediaItem ref = (MediaItem) obj;
    return  ((url==null)?(ref.url==null):url.equals(ref.url)) &&
            ((title==null)?(ref.title==null):title.equals(ref.title)) &&
            ((description==null)?(ref.description==null):description.equals(ref.description)) &&
            ((playtime==null)?(ref.playtime==null):playtime.equals(ref.playtime)) &&
            ((creator==null)?(ref.creator==null):creator.equals(ref.creator)) &&
            ((views==null)?(ref.views==null):views.equals(ref.views)) &&
            ((userInfo==null)?(ref.userInfo==null):userInfo.equals(ref.userInfo));
   }
   return false;
}
@Override public int hashCode() {
   // Hashes the same fields that equals compares, so equal items hash alike.
   return Objects.hash(url,title,description,playtime,creator,views,userInfo);
 }
}
