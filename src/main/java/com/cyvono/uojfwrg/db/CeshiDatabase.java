/*
 * Saves a CeshiModel through DbManager from a lazily created singleton that holds only the
 * application context.
 */
package com.cyvono.uojfwrg.db;

import android.content.Context;

import com.cyvono.uojfwrg.database.DbManager;
import com.cyvono.uojfwrg.model.CeshiModel;

/**
 * Saves the clicked quiz titles into the same "ceshi" table that DbManager.listCeshi reads.
 */
public class CeshiDatabase {
    private static CeshiDatabase instance;
    private final Context context;

    private CeshiDatabase(Context context) {
        this.context = context;
    }

    public static CeshiDatabase getInstance(Context context) {
        if (instance == null) {
            // The application context is stored instead of the caller's, so no screen is kept
            // alive by the singleton.
            instance = new CeshiDatabase(context.getApplicationContext());
        }
        return instance;
    }

    public void saveCeshi(CeshiModel model) {
        DbManager.getInstance(context).saveCeshi(model);
    }
}
