// Stand-in for the Easemob SDK's callback of asynchronous calls (login, send).
package com.easemob.chat;

public interface EMCallBack {
	void onSuccess();

	void onError(int code, String message);

	void onProgress(int progress, String status);
}
