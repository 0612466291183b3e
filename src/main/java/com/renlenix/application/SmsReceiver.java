package com.renlenix.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.renlenix.utils.DebugLogger;

/**
 * Receives the verification SMS the SMS Retriever hands over (SMS_RETRIEVED) and passes its text
 * to the listener the login or phone screens installed with setListener; null removes it.
 */
public class SmsReceiver extends BroadcastReceiver {

    public interface SmsListener {
        void onSmsReceived(String message);
    }

    private static SmsListener listener;

    public static synchronized void setListener(SmsListener smsListener) {
        listener = smsListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        if (status == null || status.getStatusCode() != CommonStatusCodes.SUCCESS) {
            DebugLogger.debug("SMS retriever status: " + status);
            return;
        }
        String message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE);
        SmsListener current;
        synchronized (SmsReceiver.class) {
            current = listener;
        }
        if (current != null && message != null) {
            current.onSmsReceived(message);
        }
    }
}
