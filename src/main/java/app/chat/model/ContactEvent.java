/*
 * Holds a contact event made of two optional nested models, an email status and a phone
 * verification. readFields fills both from a MessageBuffer, and toMap and writeTo send them back
 * out under the same "email" and "phone" keys. equals, hashCode and toString all use both fields.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class ContactEvent extends DataModel {

	private EmailStatus email;
	private PhoneVerification phone;

    public ContactEvent() {
        super();
    }


    /**
     * Each nested read is wrapped on its own, so a failure building the email leaves it null and
     * the phone is still tried. Any exception is dropped here, so a bad entry never stops
     * construction.
     */
    private void readFields(MessageBuffer buffer) {
        try {
            this.email = new EmailStatus(buffer, "email", false);
        } catch (Exception exc) {
        }

        try {
            this.phone = new PhoneVerification(buffer, "phone", false);
        } catch (Exception exc) {
        }
    }

    @Override
    public boolean equals(Object object) {
        boolean areEqual;


        if (this == object) {
            areEqual = true;
        }
        else if (object instanceof ContactEvent) {
            ContactEvent the = (ContactEvent) object;
            // Null-safe comparison: null matches only null, otherwise the nested equals decides.
            // The && on the next line stops at the first mismatch.
            areEqual = (this.email == null ? the.email == null : this.email.equals(the.email));
            areEqual = areEqual && (this.phone == null ? the.phone == null : this.phone.equals(the.phone));
        }
        else {
            areEqual = false;
        }

        return (areEqual);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.email, this.phone);
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> map;

        map = new HashMap<String, Object>();

        if (this.email != null) {
            map.put("email", this.email.toMap());
        }

        if (this.phone != null) {
            map.put("phone", this.phone.toMap());
        }

        return (map);
    }

    @Override
    public String serialize(MessageBuffer buffer) throws Exception {
        this.writeTo(buffer);
        return buffer.toString();
    }

    @Override
    public ContactEvent parse(MessageBuffer buffer) throws Exception {
        return new ContactEvent(buffer);
    }


    public EmailStatus getEmail() {
        return (this.email);
    }

    public void setEmail(EmailStatus email) {
        this.email = email;
    }


    public PhoneVerification getPhone() {
        return (this.phone);
    }

    public void setPhone(PhoneVerification phone) {
        this.phone = phone;
    }


    @Override
    public String toString() {
		String str;
		

		str = "Email : " + this.email;
		str += ", Phone : " + this.phone;
		str += "\n";
		
		return (str);
    }

	
    public void writeTo(final MessageBuffer buffer) throws Exception {
        if (this.email != null) {
            buffer.writeMap("email", this.email.toMap());
        }

        if (this.phone != null) {
            buffer.writeMap("phone", this.phone.toMap());
        }
    }


    public ContactEvent(MessageBuffer buffer) throws Exception {
		super();
		this.readFields(buffer);
	}

    /**
     * When isString is true, the named entry is read as text and set as the window's content;
     * otherwise the entry's object becomes the window's current node. Fields are then read from
     * the window, not from buffer itself.
     */
    public ContactEvent(MessageBuffer buffer, String name, boolean isString) throws Exception {
        super();

        MessageBuffer window;


        window = buffer.copy();

        if (isString) {
            window.setContent(buffer.readText(name));
        }
        else {
            window.setCurrent(buffer.readObject(name));
        }

        this.readFields(window);
    }

	public ContactEvent(EmailStatus email, PhoneVerification phone) {
		super();
		this.email = email;
		this.phone = phone;
	}
}
