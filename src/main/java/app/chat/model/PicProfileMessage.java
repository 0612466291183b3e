/*
 * Wraps a single UserPicturesMessage stored under the "pic_profile" key. It reads that value as a
 * nested object and writes it back as that object's map. When the nested value fails to read, the
 * wrapper holds null, and both writeFields and toMap emit nothing.
 */
package app.chat.model;

public class PicProfileMessage extends app.api.contract.DataModel {

    private UserPicturesMessage picProfile;

    public PicProfileMessage() {
        super();
    }

    public PicProfileMessage(app.api.contract.MessageBuffer buffer) throws Exception {
        super();
        readFields(buffer);
    }

    /**
     * Used when this wrapper is itself nested. The value at index is loaded into a copy of the
     * buffer, as text when serialized is true or as an object otherwise, and "pic_profile" is then
     * looked up inside it.
     */
    public PicProfileMessage(app.api.contract.MessageBuffer buffer, String index, boolean serialized) throws Exception {
        super();
        app.api.contract.MessageBuffer buf = buffer.copy();
        if (serialized) {
            buf.setContent(buffer.readText(index));
        }
        else {
            buf.setCurrent(buffer.readObject(index));
        }
        readFields(buf);
    }

    public PicProfileMessage(UserPicturesMessage initialPicProfile) {
        super();
        this.picProfile = initialPicProfile;

    }

    private void readFields(app.api.contract.MessageBuffer buffer) {


        // The exception is dropped, so a bad "pic_profile" value gives a message that looks empty
        // rather than an error from the constructor.
        try {
            this.picProfile = new UserPicturesMessage(buffer, "pic_profile", false);
        }
        catch (Exception e) {
            // leave the field unset when it cannot be read
        }

    }

    public void writeFields(final app.api.contract.MessageBuffer buffer) throws Exception {

        if (this.picProfile != null) {
            buffer.writeMap("pic_profile", this.picProfile.toMap());
        }

    }

    public UserPicturesMessage getPicProfile() {
        return this.picProfile;
    }

    public void setPicProfile(UserPicturesMessage update) {
        this.picProfile = update;
    }

    @Override
    public java.util.Map<String, Object> toMap() throws java.lang.Exception {
        // Example: with no profile set the result is an empty map; with one, it holds exactly the
        // key "pic_profile" mapped to the profile's own map.
        java.util.Map<String, Object> recordMap = new java.util.HashMap<String, Object>();

        if (this.picProfile != null) {
            recordMap.put("pic_profile", this.picProfile.toMap());
        }

        return recordMap;
    }

    @Override
    public String serialize(app.api.contract.MessageBuffer buffer) throws java.lang.Exception {
        writeFields(buffer);
        return buffer.toString();
    }

    @Override
    public PicProfileMessage parse(app.api.contract.MessageBuffer buffer) throws java.lang.Exception {
        return new PicProfileMessage(buffer);
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj) return(true);

        if(obj instanceof PicProfileMessage) {
            PicProfileMessage other = (PicProfileMessage)obj;
            return (this.picProfile == null ? other.picProfile == null : this.picProfile.equals(other.picProfile));
        } else {
            return false;
        }

    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(this.picProfile);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("PicProfile : ").append(this.picProfile);
        builder.append("\n");
        return builder.toString();
    }

}
