/*
 * Wraps the account settings carried under the key "policy". readPolicy fills them from a
 * MessageBuffer, and toMap and writeTo emit them under that key only when they are set. equals,
 * hashCode and toString rest on this one field.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class PolicyEvent extends DataModel {

	private AccountSettings policy;

    public PolicyEvent() {
        super();
    }


    /**
     * If AccountSettings fails to build from the "policy" entry, the exception is dropped and
     * policy stays null.
     */
    private void readPolicy(MessageBuffer buffer) {
        try {
            this.policy = new AccountSettings(buffer, "policy", false);
        } catch (Exception exc) {
        }
    }


    @Override
    public boolean equals(Object object) {
        boolean areEqual;


        if (this == object) {
            areEqual = true;
        }
        else if (object instanceof PolicyEvent) {
            PolicyEvent the = (PolicyEvent) object;
            // Equal when both are null or AccountSettings.equals agrees.
            areEqual = (this.policy == null ? the.policy == null : this.policy.equals(the.policy));
        }
        else {
            areEqual = false;
        }

        return (areEqual);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.policy);
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> map;


        map = new HashMap<String, Object>();

        if (this.policy != null) {
            map.put("policy", this.policy.toMap());
        }

        return (map);
    }

    @Override
    public String serialize(MessageBuffer buffer) throws Exception {
        this.writeTo(buffer);
        return buffer.toString();
    }

    @Override
    public PolicyEvent parse(MessageBuffer buffer) throws Exception {
        return new PolicyEvent(buffer);
    }


    public AccountSettings getPolicy() {
        return (this.policy);
    }

    public void setPolicy(AccountSettings policy) {
        this.policy = policy;
    }


    @Override
    public String toString() {
		String str;
		
		
		str = "Policy : " + this.policy;
		str += "\n";
		
		return (str);
    }

	
    public void writeTo(final MessageBuffer buffer) throws Exception {
        if (this.policy != null) {
            buffer.writeMap("policy", this.policy.toMap());
        }
    }


    public PolicyEvent(MessageBuffer buffer) throws Exception {
		super();
		this.readPolicy(buffer);
	}

    /**
     * Opens the named entry in a window, as text when isString is true or as the current object
     * otherwise, and reads the policy from it.
     */
    public PolicyEvent(MessageBuffer buffer, String name, boolean isString) throws Exception {
        super();

        MessageBuffer window;


        window = buffer.copy();

        if (isString) {
            window.setContent(buffer.readText(name));
        }
        else {
            window.setCurrent(buffer.readObject(name));
        }

        this.readPolicy(window);
    }

	public PolicyEvent(AccountSettings policy) {
		super();
		this.policy = policy;
	}
}
