package com.listener;

/**
 * The platform's sign-in service. When the player has signed in, it sets
 * AppListener.getInstance().loginToken, which the login packet carries.
 */
public interface SDKListener {
    /** Asks the player to sign in. */
    void requestLogin();
}
