/*
 * Holds a message's data as a PlainEvent: attachments, sender and receiver codes, date, text,
 * message and unique ids, a forward flag, a rating, metadata, attachment data, a company visual id
 * and a comment count. The fields travel under numbered keys V1 to V13, and readFields and writeTo
 * must keep the same key for each field. getOffset turns the message date into a number and falls
 * back to 0. Unlike the PhpEvent classes, the superclass constructors here take no boolean flag.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PlainEvent;

import java.util.ArrayList;

public class UnicastMessageData extends PlainEvent
{
   /**
    * attachments (V1) and attachmentsData (V11) are separate lists, and nothing in this class
    * keeps their sizes or contents related.
    */
   private ArrayList<String> attachments;
   private String fromSbCode;
   private String messageDate;
   private String messageText;
   private String messageId;
   private String uniqueId;
   /**
    * Read from V7, defaulting to false when absent.
    */
   private boolean isAMsgForward;
   private String userRating;
   private String toSbCode;
   private String sbmMetadata;
   private ArrayList<String> attachmentsData;
   private String companyVisualId;
   /**
    * Read from V13, defaulting to 0 when absent.
    */
   private int commentNumber;

   public UnicastMessageData()
   {
      super(385875968);
   }

   /**
    * Keys V1 through V13 map to the fields in declaration order. Missing strings give null, the
    * flag gives false and commentNumber gives 0.
    */
   private void readFields(MessageBuffer msg_buff) throws Exception
   {
      this.attachments = msg_buff.readStringList("V1", false);
      this.fromSbCode = msg_buff.readString("V2", null);
      this.messageDate = msg_buff.readString("V3", null);
      this.messageText = msg_buff.readString("V4", null);
      this.messageId = msg_buff.readString("V5", null);
      this.uniqueId = msg_buff.readString("V6", null);
      this.isAMsgForward = msg_buff.readBoolean("V7", false);
      this.userRating = msg_buff.readString("V8", null);
      this.toSbCode = msg_buff.readString("V9", null);
      this.sbmMetadata = msg_buff.readString("V10", null);
      this.attachmentsData = msg_buff.readStringList("V11", false);
      this.companyVisualId = msg_buff.readString("V12", null);
      this.commentNumber = msg_buff.readIntOr("V13", 0);
   }

   public ArrayList<String> getAttachments()
   {
      return this.attachments;
   }

   public ArrayList<String> getAttachmentsData()
   {
      return this.attachmentsData;
   }

   public int getCommentNumber()
   {
      return this.commentNumber;
   }

   public String getCompanyVisualId()
   {
      return this.companyVisualId;
   }

   public String getFromSbCode()
   {
      return this.fromSbCode;
   }

   /**
    * The getter is named after the field, and its setter is setAMsgForward.
    */
   public boolean isAMsgForward()
   {
      return this.isAMsgForward;
   }

   public String getMessageDate()
   {
      return this.messageDate;
   }

   public String getMessageId()
   {
      return this.messageId;
   }

   public String getMessageText()
   {
      return this.messageText;
   }

   public String getSbmMetadata()
   {
      return this.sbmMetadata;
   }

   public String getUniqueId()
   {
      return this.uniqueId;
   }

   public String getUserRating()
   {
      return this.userRating;
   }
   
   public String getToSbCode()
   {
      return this.toSbCode;
   }

   public void setAttachments(ArrayList<String> attachments)
   {
      this.attachments = attachments;
   }

   public void setAttachmentsData(ArrayList<String> attachmentsData)
   {
      this.attachmentsData = attachmentsData;
   }

   public void setCommentNumber(int commentNumber)
   {
      this.commentNumber = commentNumber;
   }

   public void setCompanyVisualId(String companyVisualId)
   {
      this.companyVisualId = companyVisualId;
   }

   public void setFromSbCode(String fromSBCode)
   {
      this.fromSbCode = fromSBCode;
   }

   public void setAMsgForward(boolean isAMsgForward)
   {
      this.isAMsgForward = isAMsgForward;
   }

   public void setMessageDate(String messageDate)
   {
      this.messageDate = messageDate;
   }

   public void setMessageId(String messageId)
   {
      this.messageId = messageId;
   }

   @Override
   public long getOffset()
   {
      // Long.valueOf parses messageDate as a base-10 long, and the result unboxes to the return
      // type. For example, "12345" gives 12345, while "abc", an empty string or null each throw
      // NumberFormatException and give 0.
      try
      {
      // A number beyond the long range, such as "9223372036854775808", also throws
      // NumberFormatException and ends in 0.
      return Long.valueOf(getMessageDate());
      }
      catch (NumberFormatException e)
      {
         return 0;
      }
   }

   public void setMessageText(String messageText)
   {
      this.messageText = messageText;
   }

   public void setSbmMetadata(String sBMMetadata)
   {
      this.sbmMetadata = sBMMetadata;
   }

   public void setUniqueId(String uniqueId)
   {
      this.uniqueId = uniqueId;
   }

   public void setUserRating(String userRating)
   {
      this.userRating = userRating;
   }

   public void setToSbCode(String toSBCode)
   {
      this.toSbCode = toSBCode;
   }

   @Override
   public int writeTo(MessageBuffer msg_buff) throws Exception
   {
      // The superclass data goes first, then V1 to V13 in order, matching readFields.
      super.writeTo(msg_buff);

      msg_buff.writeCollection("V1", this.attachments);
      msg_buff.writeString("V2", this.fromSbCode);
      msg_buff.writeString("V3", this.messageDate);
      msg_buff.writeString("V4", this.messageText);
      msg_buff.writeString("V5", this.messageId);
      msg_buff.writeString("V6", this.uniqueId);
      msg_buff.writeBoolean("V7", this.isAMsgForward);
      msg_buff.writeString("V8", this.userRating);
      msg_buff.writeString("V9", this.toSbCode);
      msg_buff.writeString("V10", this.sbmMetadata);
      msg_buff.writeCollection("V11", this.attachmentsData);
      msg_buff.writeString("V12", this.companyVisualId);
      msg_buff.writeInt("V13", this.commentNumber);

      return msg_buff.flush();
   }

   /**
    * Every argument is stored as given, with no check; the two lists are kept by reference, so
    * later changes the caller makes to them show up here.
    */
   public UnicastMessageData(ArrayList<String> attachments, String fromSBCode, String messageDate, String messageText, String messageId, String uniqueId, boolean isAMsgForward, String userRating, String toSBCode, String sBMMetadata, ArrayList<String> attachmentsData, String companyVisualId, int commentNumber)
   {
      super(385875968);

      this.attachments = attachments;

      this.fromSbCode = fromSBCode;

      this.messageDate = messageDate;

      this.messageText = messageText;

      this.messageId = messageId;

      this.uniqueId = uniqueId;

      this.isAMsgForward = isAMsgForward;

      this.userRating = userRating;
      
      this.toSbCode = toSBCode;
      
      this.sbmMetadata = sBMMetadata;

      this.attachmentsData = attachmentsData;
      
      this.companyVisualId = companyVisualId;
      
      this.commentNumber = commentNumber;

   }

   public UnicastMessageData(MessageBuffer msg_buff) throws Exception
   {
      // Unlike the PhpEvent classes, this superclass constructor takes only the id and the buffer.
      super(385875968, msg_buff);

      readFields(msg_buff);
   }

   @Override
   public String getTypeName()
   {
      return "UNICAST_MESSAGE_DATA";
   }
}
