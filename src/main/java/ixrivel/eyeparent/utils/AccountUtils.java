/*
 * Wraps AccountManager for the app's own account type, read from the account_type string resource.
 * Each method looks up accounts of that type and acts only on the first one found, so the code
 * assumes at most one such account exists.
 */
package ixrivel.eyeparent.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import ixrivel.eyeparent.R;

public class AccountUtils {

    public static Account getAccountUser(Activity context) {
        String account_type = context.getString(R.string.account_type);
        AccountManager manager = AccountManager.get(context);
        Account[] alist = manager.getAccountsByType(account_type);
        return alist.length > 0 ? alist[0] : null;
    }

    /**
     * If an account already exists, only its password is replaced and the given email is ignored.
     * Otherwise a new account named by the email is added with no extra user data.
     */
    public static void store(Context context, String email, String password) {
        AccountManager am = AccountManager.get(context);
        String account_type = context.getString(R.string.account_type);

        Account[] alist = am.getAccountsByType(account_type);
        if (alist.length > 0) {
            am.setPassword(alist[0], password);
        } else {
            Account account = new Account(email, account_type);
            am.addAccountExplicitly(account, password, null);
        }
    }

    public static void changeEmail(Context context, AccountManager manager, Account account, String newName) {
        String account_type = context.getString(R.string.account_type);
        // The rename runs asynchronously with an empty callback on a new Handler, so the caller
        // gets no result or error report.
        manager.renameAccount(account, newName,
                new AccountManagerCallback<Account>() {
                    @Override
                    public void run(AccountManagerFuture<Account> future) {

                    }
                }, new Handler());
    }

    public static void clearAllAccountOfThisApplication(Activity ctx) {
        AccountManager manager = AccountManager.get(ctx);
        String accountTYpe = ctx.getString(R.string.account_type);
        Account[] alist = manager.getAccountsByType(accountTYpe);
        if (alist.length > 0) {
            // Removal is started without a callback or handler, so its completion is not observed.
            manager.removeAccount(alist[0], null, null);
        }

    }
}
