package app.accounts;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.util.Patterns;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The email addresses of the device's accounts, offered as suggestions in the email fields.
 */
public class AccountEmails {

    private final Context context;

    public AccountEmails(Context context) {
        this.context = context;
    }

    /**
     * Account names that are email addresses, each once, in the order AccountManager gives them.
     * Gives an empty list if the accounts cannot be read.
     */
    public List<String> getEmails() {
        List<String> emails = new ArrayList<>();
        try {
            Pattern emailPattern = Patterns.EMAIL_ADDRESS;
            for (Account account : AccountManager.get(context).getAccounts()) {
                if (account.name != null && emailPattern.matcher(account.name).matches() && !emails.contains(account.name)) {
                    emails.add(account.name);
                }
            }
        } catch (Exception ex) {

        }
        return emails;
    }
}
