// Stand-in for the Easemob SDK's callback of asynchronous calls that hand back a value.
package com.easemob.chat;

public interface EMValueCallBack<T> {
	void onSuccess(T value);

	void onError(int code, String message);
}
