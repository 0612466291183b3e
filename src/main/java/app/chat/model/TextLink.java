/*
 * Holds a text, url and type triple and converts it to and from a MessageBuffer under the keys
 * "text", "url" and "type". readFrom fills the fields and writeTo writes the same keys. parse
 * returns a new instance, and toMap leaves out null values.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class TextLink extends DataModel
{
	private String text;
	private String url;
	private String type;
	
	public TextLink()
	{
	}
	
	public TextLink(String text, String url, String type)
	{
		this.text = text;
		this.url = url;
		this.type = type;
	}
	
	public TextLink(MessageBuffer buffer) throws Exception
	{
		readFrom(buffer);
	}
	
	/**
	 * clearText true reads the named field as text and makes it the copied buffer's content; false
	 * makes the field's object the copy's current value. Either way readFrom then reads the three
	 * keys from the copy.
	 */
	public TextLink(MessageBuffer recvBuffer, String fieldName, boolean clearText) throws Exception
	{
		MessageBuffer buffer = recvBuffer.copy();
		if (clearText)
		{
			String content = recvBuffer.readText(fieldName);
			buffer.setContent(content);
		}
		else
		{
			Object current = recvBuffer.readObject(fieldName);
			buffer.setCurrent(current);
		}
		readFrom(buffer);
	}
	
	/**
	 * Null fields are skipped; for example TextLink("Docs", null, "web") maps to {text=Docs,
	 * type=web}.
	 */
	@Override
	public Map<String, Object> toMap() throws Exception
	{
		Map<String, Object> fields = new HashMap<>();
		if (text != null)
			fields.put("text", text);
		if (url != null)
			fields.put("url", url);
		if (type != null)
			fields.put("type", type);
		return fields;
	}
	
	@Override
	public String serialize(MessageBuffer buffer) throws Exception
	{
		writeTo(buffer);
		return buffer.toString();
	}
	
	@Override
	public TextLink parse(MessageBuffer buffer) throws Exception
	{
		return new TextLink(buffer);
	}
	
	/**
	 * Passes null as the fallback for each key; these key names must match writeTo and toMap.
	 */
	private void readFrom(MessageBuffer buffer)
	{
		text = buffer.readString("text", null);
		url = buffer.readString("url", null);
		type =  buffer.readString("type", null);
	}
	
	public void writeTo(final MessageBuffer buffer) throws Exception
	{
		buffer.writeString("text", text);
		buffer.writeString("url", url);
		buffer.writeString("type", type);
	}
	
	public String getText()
	{
		return text;
	}
	
	public String getType()
	{
		return type;
	}
	
	/**
	 * Ends with a newline, like the other model types' toString.
	 */
	@Override
	public String toString()
	{
		String part = "";
		part += "Text : " + text;
		part += ", Url : " + url;
		part += ", Type : " + type;
		part += "\n";
		return part;
	}
	
	public String getUrl()
	{
		return url;
	}
	
	public void setText(String text)
	{
		this.text = text;
	}
	
	public void setType(String type)
	{
		this.type = type;
	}
	
	public void setUrl(String url)
	{
		this.url = url;
	}
	
	@Override
	public int hashCode()
	{
		return Objects.hash(text, url, type);
	}
	
	/**
	 * Null-safe comparison of all three fields, consistent with hashCode over the same three.
	 */
	@Override
	public boolean equals(Object object)
	{
		if (this == object)
			return true;
		else if (object instanceof TextLink)
		{
			TextLink other = (TextLink) object;
			return (text == null ? other.text == null : text.equals(other.text)) && (url == null ? other.url == null : url.equals(other.url))
					&& (type == null ? other.type == null : type.equals(other.type));
		}
		else
			return false;
	}
}
