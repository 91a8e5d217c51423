/*
 * Dispatches messages on the handler's thread. A what of 1 unwraps the MessagePayload and passes
 * its first data element to the task's finish. A what of 2 calls the static
 * BackgroundTask.onProgressUpdate. Any other value is ignored.
 */
package com.syveTix.ui.Helper;

import android.os.Handler;
import android.os.Message;

final class InternalHandler extends Handler {
    @Override
	public final void handleMessage(Message message)
    {
        MessagePayload messagepayload = (MessagePayload) message.obj;
        switch (message.what) {
            
        	case 1 :
                messagepayload.task.finish(messagepayload.data[0]);
                return;

            case 2 :
                BackgroundTask.onProgressUpdate();
                return;
                
            default :
                return;
        }
    }

    private InternalHandler() {
    }

    InternalHandler(byte byte0) {
        this();
    }
}
