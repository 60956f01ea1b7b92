/*
 * Callback for a transfer: subclasses must handle errors and success, while start, completion and
 * progress do nothing by default.
 */
package drasaza.com.sharinglease.http;

public abstract class CallBack {

    public void onStart() {

    }

    public void onCompleted() {

    }

    public abstract void onError(Throwable e);

    public abstract void onSucess(String result, String filePath, long l);

    public void onProgress(long l) {

    }

}
