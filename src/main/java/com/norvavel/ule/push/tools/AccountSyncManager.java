package com.norvavel.ule.push.tools;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;

/**
 * Adds the app's sync account and turns on automatic and periodic sync for the authority, so the
 * system wakes the app's sync adapter now and then. The account type's authenticator and the sync
 * adapter must be declared in the manifest; without them the account is not added.
 */
public enum AccountSyncManager {
    INSTANCE;

    private static final String TAG = "AccountSyncManager";
    private static final long SYNC_PERIOD_SECONDS = 60 * 60;

    public void initAccountSyncConfig(Context context, String authority, String accountName, String accountType) {
        Account account = new Account(accountName, accountType);
        try {
            AccountManager.get(context).addAccountExplicitly(account, null, null);
            ContentResolver.setIsSyncable(account, authority, 1);
            ContentResolver.setSyncAutomatically(account, authority, true);
            ContentResolver.addPeriodicSync(account, authority, Bundle.EMPTY, SYNC_PERIOD_SECONDS);
        } catch (SecurityException e) {
            UleLog.info(TAG, "sync account not added: " + e.getMessage());
        }
    }
}
