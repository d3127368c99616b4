package com.unionpay.tsmservice.widget;

import android.os.Handler;
import android.os.Message;

final class UPSaftyKeyboard$1
  implements Handler.Callback
{
  final UPSaftyKeyboard keyboard;

  UPSaftyKeyboard$1(UPSaftyKeyboard keyboard)
  {
    this.keyboard = keyboard;
  }

  // 0: keyboard shown, 1: keyboard hidden, 2: editor content changed
  @Override
  public final boolean handleMessage(Message message)
  {
    switch (message.what)
    {
    // Returning false passes unknown codes on to the Handler's own handleMessage.
    default:
      return false;
    case 0:
      if (this.keyboard.onShowListener != null)
        this.keyboard.onShowListener.onShow();
      return true;
    case 1:
      if (this.keyboard.onHideListener != null)
        this.keyboard.onHideListener.onHide();
      UPSaftyKeyboard.access$3000(this.keyboard);
      return true;
    case 2:
    }
    // Case 2 leaves the switch to reach this; editorState updates only while a change listener is
    // set.
    if (this.keyboard.onEditorChangeListener != null)
    {
      this.keyboard.editorState = message.arg1;
      this.keyboard.onEditorChangeListener.onEditorChanged(this.keyboard.editorState);
    }
    return true;
  }
}
