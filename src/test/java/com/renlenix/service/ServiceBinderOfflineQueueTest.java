package com.renlenix.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.IBinder;

import app.aidl.observer.ServiceApi;
import app.aidl.observer.ServiceEventObserver;
import app.call.EventConstants.EventType;
import app.net.command.GetMessagesSinceRequest;

import com.renlenix.api.core.AidlEvent;
import com.renlenix.database.AppDatabase;
import com.renlenix.database.GroupCacheData;
import com.renlenix.database.RenleNixContract;
import com.renlenix.database.UserCacheData;
import com.renlenix.utils.TaskProgressData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * RenleNixService's binder as the UI joins it (ServiceApi.Stub.asInterface on onBind's binder),
 * with no account and no connection: ConnectionManager stays offline.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceBinderOfflineQueueTest {

    /** Records the one callback the offline path makes. */
    static class Observer extends ServiceEventObserver.Stub {
        final CountDownLatch failed = new CountDownLatch(1);
        volatile int reqId, notificationType, eventType;

        @Override public void onRequestEvent(int reqId, int notificationType, int eventType, AidlEvent event) {
            this.reqId = reqId;
            this.notificationType = notificationType;
            this.eventType = eventType;
            failed.countDown();
        }
        @Override public void onEventCreated(AidlEvent event) { }
        @Override public void onEventUpdated(AidlEvent event) { }
        @Override public void onNotification(int notificationType, int eventType, List<String> params) { }
        @Override public void onUserCacheUpdated(UserCacheData entityData) { }
        @Override public void onGroupCacheUpdated(GroupCacheData entityData) { }
        @Override public void onEventChanged(AidlEvent event) { }
        @Override public void reportTaskProgress(TaskProgressData data) { }
        @Override public void onEventRemoved(AidlEvent event) { }
    }

    @Test
    public void requestReportedWhileOfflineIsQueuedAndTheCallbackHearsOfIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // onCreate called directly: the controller's create() would first run the main looper, which
        // delivers the Application's own early bind (RenlenixApiClient's) without a binder, a thing
        // of Robolectric only. The test talks to the binder as that client does.
        RenleNixService service = Robolectric.buildService(RenleNixService.class).get();
        service.onCreate();
        IBinder binder = service.onBind(new Intent(app, RenleNixService.class));

        ServiceApi api = ServiceApi.Stub.asInterface(binder);
        Observer observer = new Observer();
        api.registerCallback(observer);

        GetMessagesSinceRequest request = new GetMessagesSinceRequest("chatA", "2024-01-01 00:00:00", 20);
        request.setRequestId(42);
        assertEquals(42, api.reportEvent(new AidlEvent(request)));

        assertTrue("the observer was told the request failed offline", observer.failed.await(20, TimeUnit.SECONDS));
        assertEquals(42, observer.reqId);
        assertEquals(EventType.Offline.ordinal(), observer.notificationType);
        assertEquals(request.getEventType(), observer.eventType);

        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
                RenleNixContract.PendingRequest.contentUri,
                new String[] { RenleNixContract.PendingRequest.eventTypeColumn, RenleNixContract.PendingRequest.eventJsonColumn },
                RenleNixContract.PendingRequest.eventIdentifierColumn + " = ? AND "
                        + RenleNixContract.PendingRequest.eventUserInfoColumn + " = ?",
                new String[] { request.getId(), AppDatabase.queued }, null);
        assertTrue("the request is in the PendingRequest table", cursor.moveToFirst());
        assertEquals(request.getEventType(), cursor.getInt(0));
        assertTrue(cursor.getString(1).contains("chatA"));
        assertEquals(1, cursor.getCount());
        cursor.close();
    }
}
