package com.boot;

import com.listener.AppEventListener;
import com.listener.IDialogTextListener;

import app.assets.AppListener;
import unnamed.DialogListenerHolder;

/** Hands the platform's side (window state, permissions, dialogs) to the game. */
public class GameM {
    public static void configureAppEventListener(AppEventListener listener) {
        AppListener.getInstance().appEventListener = listener;
    }

    public static void configureDialogTextListener(IDialogTextListener listener) {
        DialogListenerHolder.dialogTextListener = listener;
    }
}
