/*
 * Carries the action, method and enctype strings of a form and converts them to and from a
 * MessageBuffer or a map, using keys with the same names. Buffer input flows through the private
 * load; output goes through save, which serialize calls. toMap builds a separate map that leaves
 * out null fields. The three fields together define both equality and the hash code.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class FormSubmission extends DataModel {

	private String action;
	private String method;
	private String enctype;
	
	public FormSubmission() {
	}

	private void load(final MessageBuffer data) {
		// Reads the three keys in turn, passing null as the default argument for each.
		this.action = data.readString("action", null);
		this.method = data.readString("method", null);
		this.enctype = data.readString("enctype", null);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj instanceof FormSubmission) {
			FormSubmission compare = (FormSubmission) obj;
			// Each field is compared null-safely, and all three must match for the forms to be
			// equal.
			boolean actionTest = this.action == null ? compare.action == null : this.action.equals(compare.action);
			boolean methodTest = this.method == null ?  compare.method == null : this.method.equals(compare.method);
			boolean enctypeTest = this.enctype == null ? compare.enctype == null : this.enctype.equals(compare.enctype);
			return actionTest && methodTest && enctypeTest;
		}
		return false;
	}

	@Override
	public int hashCode() {
		return Objects.hash(action, method, enctype);
	}

	@Override
	public Map<String, Object> toMap() throws Exception {
		// Null fields get no entry, so a form with nothing set yields an empty map.
		Map<String, Object> resultMap = new HashMap<String, Object>();
		if (action != null) {
			resultMap.put("action", action);
		}
		if (method != null) {
			resultMap.put("method", method);
		}
		if (enctype != null) {
			resultMap.put("enctype", enctype);
		}
		return resultMap;
	}

	@Override
	public String serialize(MessageBuffer buffer) throws Exception {
		this.save(buffer);
		return buffer.toString();
	}

	@Override
	public FormSubmission parse(MessageBuffer buffer) throws Exception {
		return new FormSubmission(buffer);
	}

	/**
	 * @return the Action.
	 */
	public String getAction() {
		return this.action;
	}

	/**
	 * @return the Enctype.
	 */
	public String getEnctype() {
		return this.enctype;
	}

	@Override
	public String toString() {
		String resultString = "";
		resultString += "Action : " + this.action;
		resultString += ", "+ "Method : " + this.method;
		resultString += ", "+ "Enctype : " + this.enctype;
		return resultString + "\n";
	}

	/**
	 * @return the Method.
	 */
	public String getMethod() {
		return this.method;
	}

	public void save(final MessageBuffer data) throws Exception {
		// All three keys are written even when their value is null, unlike toMap, which omits
		// them.
		data.writeString("action", this.action);
		data.writeString("method", this.method);
		data.writeString("enctype", this.enctype);
	}

	/**
	 * @param value to set Action.
	 */
	public void setAction(final String value) {
		this.action = value;
	}

	/**
	 * @param value to set Enctype.
	 */
	public void setEnctype(final String value) {
		this.enctype = value;
	}

	/**
	 * @param value to set Method.
	 */
	public void setMethod(final String value) {
		this.method = value;
	}

    public FormSubmission(MessageBuffer buffer) throws Exception {
    	super();
		this.load(buffer);
    }

	/**
	 * isSerialized picks the source of the nested value: readText when it is stored as text, or
	 * readObject when it is a nested object. Either way, load reads from the buffer obtained by
	 * data.copy(), not from data itself.
	 */
	public FormSubmission(MessageBuffer data, String tag, boolean isSerialized) throws Exception {
		super();
		MessageBuffer sub = data.copy();
		if (isSerialized) {
			sub.setContent(data.readText(tag));
		} else {
			sub.setCurrent(data.readObject(tag));
		}
		this.load(sub);
	}

    /**
     * Stores the values as given, with no null checks.
     */
    public FormSubmission(String action, String method, String enctype) {
    	this.action = action;
    	this.method = method;
    	this.enctype = enctype;
    }
}
