/*
 * Holds a comment record (date, text, id, the sending user as a nested User2, and a userInfo map)
 * and converts it to and from a MessageBuffer. parseList builds one Comment per list element
 * through the one-argument constructor, while the keyed constructor first moves to a nested object
 * or to re-parsed text. The nested user is read through User2's own constructor and written
 * through its toMap, so its format is set there. equals and hashCode cover the same five fields.
 */
package app.model;

import app.api.contract.MessageBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class Comment {
  private HashMap<String, Object> userInfo = new HashMap<String, Object>();

  private String commentDate;

  private String commentText;

  private User2 fromUserData;

  private String commentId;

  public Comment() {

  }

  /**
   * On a list read failure this returns null; elements whose constructor throws are skipped, so
   * the result can be shorter than the input list.
   */
  public static ArrayList<Comment> parseList(MessageBuffer input, String key, boolean isBinary) {
    try {
      final ArrayList<Object> vec;
      if (isBinary) {
        final MessageBuffer textBuffer = input.copy();
        textBuffer.setContent(input.readText(key));
        vec = textBuffer.readList("array");
      } else {
        vec = input.readList(key);
      }

      final ArrayList<Comment> output = new ArrayList<Comment>(vec.size());
      for (int k = 0, n = vec.size(); k < n; k++) {
        Comment child = null;

        final MessageBuffer buffer = input.copy();
        buffer.setCurrent(vec.get(k));
        try {
          child = new Comment(buffer);
        } catch (final Exception e) {

        }
        if (child != null) output.add(child);
      }
      return output;
    } catch (final Exception e) {
      return null;
    }
  }

  public String getCommentDate() {
    return commentDate;
  }

  public String getCommentText() {
    return commentText;
  }

  public User2 getFromUserData() {
    return fromUserData;
  }

  public String getCommentId() {
    return commentId;
  }

  public HashMap<String, Object> getUserInfo() {
    return userInfo;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) return true;
    if (object instanceof Comment) {
      final Comment descriptor = ((Comment) object);
      return (commentDate == null ? descriptor.commentDate == null
          : commentDate.equals(descriptor.commentDate))
          && (commentText == null ? descriptor.commentText == null
              : commentText.equals(descriptor.commentText))
          && (fromUserData == null ? descriptor.fromUserData == null
              : fromUserData.equals(descriptor.fromUserData))
          && (commentId == null ? descriptor.commentId == null
              : commentId.equals(descriptor.commentId))
          && (userInfo == null ? descriptor.userInfo == null : userInfo.equals(descriptor.userInfo));
    }
    return false;
  }

  /**
   * Unlike the string fields, fromUserData is written only when it is set, as the map from its
   * toMap, so a comment without a user gets no fromUserData write.
   */
  public String write(MessageBuffer output) throws Exception {
    output.writeString("commentDate", commentDate);
    output.writeString("commentText", commentText);
    if (fromUserData != null) output.writeMap("fromUserData", fromUserData.toMap());
    output.writeString("commentId", commentId);
    output.writeMap("userInfo", userInfo);
    return output.toString();
  }

  public void setCommentDate(String commentDate) {
    this.commentDate = commentDate;
  }

  @Override
  public int hashCode() {
    return Objects.hash(commentDate, commentText, fromUserData, commentId, userInfo);
  }

  public void setCommentId(String commentId) {
    this.commentId = commentId;
  }

  public void setCommentText(String commentText) {
    this.commentText = commentText;
  }

  public void setFromUserData(User2 fromUserData) {
    this.fromUserData = fromUserData;
  }

  /**
   * Null fields are omitted. userInfo goes in as the same map object, so later edits to it show
   * through the returned map.
   */
  public HashMap<String, Object> toMap() throws Exception {
    HashMap<String, Object> output = new HashMap<String, Object>();
    if (commentDate != null) output.put("commentDate", commentDate);
    if (commentText != null) output.put("commentText", commentText);
    if (fromUserData != null) output.put("fromUserData", fromUserData.toMap());
    if (commentId != null) output.put("commentId", commentId);
    if (userInfo != null) output.put("userInfo", userInfo);
    return output;
  }

  @Override
  public String toString() {
    String ret = "";
    ret += "CommentDate : "+commentDate;
    ret += ", CommentText : "+commentText;
    // Concatenation uses User2's toString, or the text "null" when no user is set.
    ret += ", FromUserData : "+fromUserData;
    ret += ", CommentId : "+commentId;
    ret += ", userInfo : "+userInfo;
    ret += "\n";
    return ret;
  }

  public Comment(MessageBuffer input) throws Exception {
    commentDate = input.readString("commentDate", null);
    commentText = input.readString("commentText", null);
    // A missing or malformed user does not fail the whole comment: the exception is swallowed and
    // fromUserData stays null, so callers of getFromUserData must handle null.
    try {
      fromUserData = new User2(input, "fromUserData", false);
    } catch (final Exception e) {

    }
    commentId = input.readString("commentId", null);
    // If readMap throws, userInfo keeps the empty map set by its field initializer.
    try {
      userInfo = (HashMap)input.readMap("userInfo");
    } catch (final Exception e) {

    }
  }

  /**
   * With isChild the value at key is text that is parsed as fresh content; otherwise the object at
   * key becomes current. The changes go to the copy, and the nested fromUserData is then looked up
   * inside that selected object.
   */
  public Comment(MessageBuffer origInput, String key, boolean isChild) throws Exception {
    final MessageBuffer input = origInput.copy();
    if (isChild) {
      input.setContent(origInput.readText(key));
    } else {
      input.setCurrent(origInput.readObject(key));
    }

    commentDate = input.readString("commentDate", null);
    commentText = input.readString("commentText", null);
    try {
      fromUserData = new User2(input, "fromUserData", false);
    } catch (final Exception e) {

    }
    commentId = input.readString("commentId", null);
    try {
      userInfo = (HashMap)input.readMap("userInfo");
    } catch (final Exception e) {

    }
  }

  /**
   * userInfo is not a parameter here and stays the empty map.
   */
  public Comment(String commentDate, String commentText, User2 fromUserData, String commentId) {
    this.commentDate = commentDate;
    this.commentText = commentText;
    this.fromUserData = fromUserData;
    this.commentId = commentId;
  }
}
