/*
 * A service with no binding interface: onBind returns null, so binding clients get no binder.
 */
package com.syveTix.ui.Helper;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class CopyService extends Service
{

	@Override
	public IBinder onBind(final Intent intent) {
		return null;
	}
}
