package app.adapters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.renlenix.model.finallyEntities.CollectionDrive;
import com.renlenix.model.finallyEntities.CollectionType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdapterRulesTest {

    private static String names(List<CollectionDrive> list) {
        StringBuilder sb = new StringBuilder();
        for (CollectionDrive c : list) sb.append(c.getName()).append(' ');
        return sb.toString().trim();
    }

    @Test
    public void driveCollectionsAppendAndDeleteOnlyTheFirstWithTheName() {
        DriveAdapter adapter = new DriveAdapter(collection -> { });
        adapter.addItems(new ArrayList<>(Arrays.asList(
                new CollectionDrive("Default", CollectionType.Normal, 3, 0),
                new CollectionDrive("Uploads", CollectionType.Normal, 1, 0),
                new CollectionDrive("Trips", CollectionType.Normal, 0, 0))));
        adapter.addNewCollection("Trips");
        adapter.addNewCollection(null);
        assertEquals("Default Uploads Trips Trips", names(adapter.getCollections()));

        adapter.deleteCollection("Trips");
        assertEquals("Default Uploads Trips", names(adapter.getCollections()));
        adapter.deleteCollection("Missing");
        assertEquals(3, adapter.getItemCount());
    }

    @Test
    public void emailSuggestionsAreTheDeviceAccountsThatAreEmailsEachOnce() {
        Context context = RuntimeEnvironment.getApplication();
        AccountManager accounts = AccountManager.get(context);
        shadowOf(accounts).addAccount(new Account("ana@example.com", "com.google"));
        shadowOf(accounts).addAccount(new Account("+34600111222", "com.whatsapp"));
        shadowOf(accounts).addAccount(new Account("ana@example.com", "com.example.mail"));
        shadowOf(accounts).addAccount(new Account("bo@example.org", "com.example.mail"));

        StringListAdapter adapter = new StringListAdapter(context, android.R.layout.simple_list_item_1);
        assertEquals(2, adapter.getCount());
        assertEquals("ana@example.com", adapter.getItem(0));
        assertEquals("bo@example.org", adapter.getItem(1));
    }
}
