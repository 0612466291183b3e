/*
 * Search command with one term. It can be built empty, from a term, or from a buffer, where
 * PhpEvent reads the common fields before readFields. writeTo writes those fields and then "term".
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

public class Search extends PhpEvent {
	
	private   String term;
	
	private void readFields(final MessageBuffer buffer) throws Exception {
		// An absent "term" key yields null, and writeTo then writes that null back.
		this.term = buffer.readString("term", null);
	    
	}
	public String getTerm() {
		return term;
	}
	public void setTerm(final String term) {
		this.term = term;
	}
	@Override
	public String getTypeName() { 
		return "SEARCH";
	}
	@Override
	public int writeTo(final MessageBuffer buffer) throws Exception {
		writeCommonFields(buffer);
		buffer.writeString("term", term);
		return buffer.flush();
	}
	public Search() { 
		super(536871037, false);
	}
	public Search(final MessageBuffer buffer) throws Exception {
		super(536871037, buffer, false);
		
		readFields(buffer);
	}
	public Search(final String term) { 
		super(536871037, false);
		
		this.term = term;
	}

}
