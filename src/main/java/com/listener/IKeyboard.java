/*
 * Receives notice when text editing of a CharSlot starts and ends.
 */
package com.listener;

import unnamed.CharSlot;

public interface IKeyboard {

    void onTextEditingStarted(CharSlot slot);

    void onTextEditingFinished(CharSlot slot);
}
