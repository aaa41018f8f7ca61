// Stand-in for the Hyphenate IM SDK's callback with a result (com.hyphenate), which cannot run here.
package com.hyphenate;

public interface EMValueCallBack<T> {
    void onSuccess(T value);

    void onError(int code, String error);
}
