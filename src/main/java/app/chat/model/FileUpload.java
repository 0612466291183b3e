/*
 * Bundles a file upload: a FormSubmission of attributes, an S3UploadForm of inputs, and an s3id
 * string. readFields builds the two nested objects from their own keys in the same buffer and then
 * reads the id. writeFields and toMap write the nested objects as maps and skip any that are null,
 * while the id is handled as a plain string. The keyed constructor reads from one nested entry
 * placed in a copy of the buffer.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class FileUpload extends DataModel
{
    private FormSubmission attributes;
    private S3UploadForm inputs;
    private String s3id;

    public FileUpload()
    {
        super(); 
    }        
    
    private void readFields(final MessageBuffer buffer)
    {
        // Each nested read has its own try block. A failure on "attributes" leaves it null but
        // still lets inputs and s3id be read.
        try 
        {
            attributes = new FormSubmission(buffer, "attributes", false);
        } 
        catch(Exception e){}

        try 
        {
            inputs = new S3UploadForm(buffer, "inputs", false);
        } 
        catch(Exception e){}
        s3id = buffer.readString("s3id", null);
    }
    
    @Override
    public boolean equals(final Object object) 
    {
        if(this == object) 
        {
            return true;
        }

        if(object instanceof FileUpload) 
        {
            FileUpload that = (FileUpload) object;

            // Equality uses all three fields, null-safely, and relies on the equals methods of
            // FormSubmission and S3UploadForm for the nested parts.
            return (attributes == null ? that.attributes == null : attributes.equals(that.attributes)) && (inputs == null ? that.inputs == null : inputs.equals(that.inputs)) && (s3id == null ? that.s3id == null : s3id.equals(that.s3id));
        }
        return false;
    }

    @Override
    public int hashCode() 
    {
        return Objects.hash(attributes, inputs, s3id);
    }

    @Override
    public Map<String,Object> toMap() throws Exception
    {
        Map<String,Object> mp = new HashMap<>();

        // The nested objects are flattened through their own toMap, giving a map of maps shaped
        // like {attributes={...}, inputs={...}, s3id=...}.
        if(attributes != null)
        {
            mp.put("attributes", attributes.toMap());
        }
        if(inputs != null)
        {
            mp.put("inputs", inputs.toMap());
        }
        if(s3id != null)
        {
            mp.put("s3id", s3id);
        }
        return mp;
    }
    
    @Override
    public String serialize(final MessageBuffer buffer) throws Exception
    {
        this.writeFields(buffer);
        return buffer.toString();
    }

    @Override
    public FileUpload parse(final MessageBuffer buffer) throws Exception
    {
        return new FileUpload(buffer);
    }

    public FormSubmission getAttributes()
    {
        return attributes;
    }


    public S3UploadForm getInputs()
    {
        return inputs;
    }


    @Override
    public String toString()
    {
        String out = "";
        out += "Attributes : " + attributes;
        out += ", Inputs : " + inputs;
        out += ", S3id : " + s3id;
        return out + "\n";
    }

    public String getS3id()
    {
        return s3id;
    }


    @SuppressWarnings("unchecked")
    public void writeFields(final MessageBuffer buffer) throws Exception 
    {
        if(attributes != null)
        {
            buffer.writeMap("attributes", attributes.toMap());
        }
        if(inputs != null)
        {
            buffer.writeMap("inputs", inputs.toMap());
        }
        // s3id is written even when null, while the nested objects are written only when they are
        // set.
        buffer.writeString("s3id", s3id);
    }

    public void setAttributes(final app.chat.model.FormSubmission attributes)
    {
        this.attributes = attributes;
    }


    public void setInputs(final app.chat.model.S3UploadForm inputs)
    {
        this.inputs = inputs;
    }


    public void setS3id(final java.lang.String s3id)
    {
        this.s3id = s3id;
    }


    public FileUpload(final MessageBuffer theBuffer) throws Exception 
    {
        this.readFields(theBuffer);
    }
    public FileUpload(final MessageBuffer theBuffer, final String key, boolean serialized) throws Exception 
    {
        // A copy of the buffer receives the nested content, so the caller's buffer is only read
        // from.
        final MessageBuffer buf = theBuffer.copy();
        if (serialized) 
        {
            buf.setContent(theBuffer.readText(key));
        } 
        else 
        {
            buf.setCurrent(theBuffer.readObject(key));
        }
        this.readFields(buf);
    }

    /**
     * Nothing is copied. The nested objects are shared with the caller, so later changes to them
     * change this upload.
     */
    public FileUpload(final app.chat.model.FormSubmission attributes, final app.chat.model.S3UploadForm inputs, final java.lang.String s3id)
    {
        this.attributes = attributes;
        this.inputs = inputs;
        this.s3id = s3id;
    }

}
