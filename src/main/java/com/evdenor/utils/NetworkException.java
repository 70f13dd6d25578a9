/*
 * Constructing one sends an empty message with what code 0 to the handler.
 */
package com.evdenor.utils;

import android.os.Handler;
import android.os.Message;

public class NetworkException {

	public NetworkException(Handler handler){
		Message message=handler.obtainMessage(0);
		message.sendToTarget();
	}

}
