/*
 * Formats byte sizes and counts for display, and sends one message to several recipients off the
 * main thread. Each public send method passes a different MessageSender to sendMessageTask, which
 * runs a SendMessageTask over the given sbcodes. doInBackground picks a send time per recipient
 * and hands the message to the sender, then onPostExecute reports the recipient count to the
 * listener on the main thread. The senders differ only in which API callback they call and which
 * attachmentsSent value they pass.
 */
package com.renlenix.utils;

import android.os.AsyncTask;

import app.model.Attachment;

import com.renlenix.base.AppSessionManager;
import com.renlenix.utils.attachments.AttachmentManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class MessageUtils {

    public static final int DECIMAL_DIVISOR = 10;
    public static final int MAX_BATCH_SIZE = 100;
    public static final int MAX_QUEUE_SIZE = 100;
    public static final int MAX_PAGE_SIZE = 100;
    public static final int MAX_HISTORY_SIZE = 100;
    public static final int TWO_DIGIT_LIMIT = 100;

    /**
     * Sorted by threshold, so floorEntry returns the largest unit not above a value; for example,
     * 2500000 maps to 1000000 and M.
     */
    private static final NavigableMap<Long, String> UNIT_SUFFIXES = new TreeMap<>();
    static {
        UNIT_SUFFIXES.put(1000L, "K");
        UNIT_SUFFIXES.put(1000000L, "M");
        UNIT_SUFFIXES.put(1000000000L, "G");
        UNIT_SUFFIXES.put(1000000000000L, "T");
        UNIT_SUFFIXES.put(1000000000000000L, "P");
        UNIT_SUFFIXES.put(1000000000000000000L, "E");
    }

    /**
     * Uses powers of 1000, not 1024: 1500 bytes gives "1.50 KB", 999 gives "999.00 byte", and
     * Long.MAX_VALUE falls into the last branch as "9.22 EB".
     */
    public static String formatBytes(final long sizeInBytes) {
        final long ONE_KILOBYTE = 1000;
        final long ONE_MEGABYTE = ONE_KILOBYTE * 1000;
        final long ONE_GIGABYTE = ONE_MEGABYTE * 1000;
        final long ONE_TERABYTE = ONE_GIGABYTE * 1000;
        final long ONE_PETABYTE = ONE_TERABYTE * 1000;
        final long ONE_EXABYTE = ONE_PETABYTE * 1000;
        if(sizeInBytes < ONE_KILOBYTE) {
            return formatDecimal(sizeInBytes) + " byte";
        } else if (sizeInBytes >= ONE_KILOBYTE && sizeInBytes < ONE_MEGABYTE) {
            double sizeInKB = (double) sizeInBytes / ONE_KILOBYTE;
            return formatDecimal(sizeInKB) + " KB";
        } else if (sizeInBytes >= ONE_MEGABYTE && sizeInBytes < ONE_GIGABYTE) {
            double sizeInMB = (double) sizeInBytes / ONE_MEGABYTE;
            return formatDecimal(sizeInMB) + " MB";
        } else if (sizeInBytes >= ONE_GIGABYTE && sizeInBytes < ONE_TERABYTE) {
            double sizeInGB = (double) sizeInBytes / ONE_GIGABYTE;
            return formatDecimal(sizeInGB) + " GB";
        } else if (sizeInBytes >= ONE_TERABYTE && sizeInBytes < ONE_PETABYTE) {
            double sizeInTB = (double) sizeInBytes / ONE_TERABYTE;
            return formatDecimal(sizeInTB) + " TB";
        } else if (sizeInBytes >= ONE_PETABYTE && sizeInBytes < ONE_EXABYTE) {
            double sizeInPB = (double) sizeInBytes / ONE_PETABYTE;
            return formatDecimal(sizeInPB) + " PB";
        } else if (sizeInBytes >= ONE_EXABYTE) {
            double sizeInEB = (double) sizeInBytes / ONE_EXABYTE;
            return formatDecimal(sizeInEB) + " EB";
        } else {
            return "???";
        }
    }

    public static double segmentsToCost(int segments) {
        return Math.floor(segments * 0.000116 / DECIMAL_DIVISOR);
    }

    public static String formatDecimal(double number) {
        // Always shows two decimals; DecimalFormat follows the default locale, so a comma decimal
        // separator is replaced by a dot.
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        return decimalFormat.format(number).replace(",", ".");
    }

    public static String formatCount(long value) {
        // Negating Long.MIN_VALUE overflows back to itself, so it is shifted by one first; other
        // negatives are formatted by magnitude with a leading minus sign.
        if(value == Long.MIN_VALUE) return formatCount(Long.MIN_VALUE + 1);
        if(value < 0) return "-" + formatCount(-value);
        if(value < 1000) return Long.toString(value);
        Map.Entry<Long, String> e = UNIT_SUFFIXES.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();
        // Keeps one digit below the unit. 1234 with divisor 1000 gives 12, shown as 1.2K because
        // it is under 100 and has a nonzero tenth; 2000 gives 20 and prints 2K; 15000 gives 150,
        // which is not under 100, so it prints 15K.
        long truncated = value / (divideBy / DECIMAL_DIVISOR);
        boolean hasDecimal = truncated < TWO_DIGIT_LIMIT && truncated / (double) DECIMAL_DIVISOR != truncated / DECIMAL_DIVISOR;
        return hasDecimal ? (truncated / (double) DECIMAL_DIVISOR) + suffix : (truncated / DECIMAL_DIVISOR) + suffix;
    }

    public interface OnMessageSentListener {
        void onMessagesSent(int messageCount, boolean showToast);
    }

    /*
     * Sends the text to every sbcode in the background and reports the number of messages sent to the listener.
     */
    private static void sendMessageTask(String text, ArrayList<Attachment> attachments, List<String> mentionIds, OnMessageSentListener onMessageSentListener, boolean showToastWhenSent, MessageSender messageSender, String... sbcodes) {
        // The task is single-use, so a new one is created and executed for each send request.
        SendMessageTask task = new SendMessageTask(text, attachments, mentionIds, messageSender);
        task.setListener(onMessageSentListener, showToastWhenSent);
        task.execute(sbcodes);
    }

    public static void sendPlainMessage(String text, ArrayList<Attachment> attachments, List<String> mentionIds, OnMessageSentListener onMessageSentListener, boolean showToastWhenSent, String... sbcodes) {
        sendMessageTask(text, attachments, mentionIds, onMessageSentListener, showToastWhenSent, new NoAttachmentSender(), sbcodes);
    }

    public static void sendMessageWithAttachmentFlag(String text, ArrayList<Attachment> attachments, List<String> mentionIds, OnMessageSentListener onMessageSentListener, boolean showToastWhenSent, String... sbcodes) {
        sendMessageTask(text, attachments, mentionIds, onMessageSentListener, showToastWhenSent, new AttachmentFlagSender(), sbcodes);
    }

    public static void sendScheduledMessage(String text, ArrayList<Attachment> attachments, List<String> mentionIds, OnMessageSentListener onMessageSentListener, boolean showToastWhenSent, String... sbcodes) {
        sendMessageTask(text, attachments, mentionIds, onMessageSentListener, showToastWhenSent, new DelayedSender(), sbcodes);
    }

    /**
     * One strategy per public send method; send is called once per recipient, with that
     * recipient's timestamp and unique id.
     */
    private interface MessageSender {
        void send(String receiverSbcode, String message, String metadata, String uniqueId, ArrayList<Attachment> attachments, long messageDate, List<String> mentionIds, boolean attachmentsSent);
    }

    /**
     * Sends through sendMessageWithMentions, forwarding the caller's attachmentsSent value.
     */
    private static class DelayedSender implements MessageSender {
        @Override
        public void send(String receiverSbcode, String message, String metadata, String uniqueId, ArrayList<Attachment> attachments, long messageDate, List<String> mentionIds, final boolean attachmentsSent) {
            final String previewText;
            // A blank or whitespace-only message is previewed with text built from the attachments
            // instead.
            if(message.trim().length() == 0)
                previewText = AttachmentManager.buildMessageText(attachments);
            else
                previewText = message;
            AppSessionManager.getInstance().getApi().getCallbacks().sendMessageWithMentions(receiverSbcode, message, uniqueId, attachments, messageDate, mentionIds, new HashMap<String, Object>() {
                {
                    put("attachmentsSent", attachmentsSent);
                    put("previewText", previewText);
                }
            });
        }
    }

    /**
     * Sends through sendTextMessage and always reports attachmentsSent as false, whatever the
     * caller passed.
     */
    private static class NoAttachmentSender implements MessageSender {
        @Override
        public void send(String receiverSbcode, String message, String metadata, String uniqueId, ArrayList<Attachment> attachments, long messageDate, List<String> mentionIds, final boolean attachmentsSent) {
            final String previewText;
            if(message.trim().length() == 0)
                previewText = AttachmentManager.buildMessageText(attachments);
            else
                previewText = message;
            AppSessionManager.getInstance().getApi().getCallbacks().sendTextMessage(receiverSbcode, message, uniqueId, attachments, messageDate, mentionIds, new HashMap<String, Object>() {
                {
                    put("attachmentsSent", false);
                    put("previewText", previewText);
                }
            });
        }
    }

    /**
     * Uses the same callback as NoAttachmentSender but forwards the caller's attachmentsSent
     * value.
     */
    private static class AttachmentFlagSender implements MessageSender {
        @Override
        public void send(String receiverSbcode, String message, String metadata, String uniqueId, ArrayList<Attachment> attachments, long messageDate, List<String> mentionIds, final boolean attachmentsSent) {
            final String previewText;
            if(message.trim().length() == 0)
                previewText = AttachmentManager.buildMessageText(attachments);
            else
                previewText = message;
            AppSessionManager.getInstance().getApi().getCallbacks().sendTextMessage(receiverSbcode, message, uniqueId, attachments, messageDate, mentionIds, new HashMap<String, Object>() {
                {
                    put("attachmentsSent", attachmentsSent);
                    put("previewText", previewText);
                }
            });
        }
    }

    // Works out a send time for each sbcode and hands the message to the sender off the main thread
    private static class SendMessageTask extends AsyncTask<String, Void, Integer> {
        private OnMessageSentListener listener;
        private boolean showToast;
        private MessageSender sender;
        private String message;
        private String previewText;
        private ArrayList<Attachment> attachments;
        private List<String> mentionIds;
        public SendMessageTask(String message, ArrayList<Attachment> attachments, List<String> mentionIds, MessageSender sender) {
            super();
            this.message = message;
            this.attachments = attachments;
            this.sender = sender;
            // Built once from the attachments and passed to every send call as the metadata
            // argument.
            previewText = MessageTextBuilder.buildMetadata(attachments);
            this.mentionIds = mentionIds;
        }

        /**
         * Places the new message after both the last sent and the last received message and not
         * before now, then adds 1 ms. Example: last sent 1000, last received 2000 and now 1500
         * gives 2000, so it returns 2001. With nothing sent (-1), the search starts from now.
         */
        private long getSendTime(final String sbcode) {
            long latestSendTime = AppSessionManager.getInstance().getDatabase().getLastSentTime(sbcode);
            if(latestSendTime == -1) latestSendTime = System.currentTimeMillis();
            long latestReceivedTime = AppSessionManager.getInstance().getDatabase().getLastReceivedTime(sbcode);
            if(latestSendTime < latestReceivedTime) latestSendTime = latestReceivedTime;
            if(latestSendTime < System.currentTimeMillis()) latestSendTime = System.currentTimeMillis();
            latestSendTime += 1;
            return latestSendTime;
        }

        @Override
        protected Integer doInBackground(String... params) {
            if(sender != null) {
                for(String sbcode : params) {
                    long latestSendTime = getSendTime(sbcode);
                    // Each recipient gets its own unique id and send time, and attachmentsSent is
                    // always passed as true here.
                    sender.send(sbcode, message, previewText, RenlenixUtils.generateUniqueId(), attachments, latestSendTime, mentionIds, true);
                }
                // Reports how many recipients were handed to the sender, not how many sends
                // succeeded; with no sender the count is 0.
                return params.length;
            }
            return 0;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Runs on the main thread, so the listener may touch the UI; a null listener is
            // skipped.
            if(listener != null) listener.onMessagesSent(result, showToast);
        }

        public void setListener(OnMessageSentListener listener, boolean toast) {
            this.listener = listener;
            showToast = toast;
        }
    }

}
