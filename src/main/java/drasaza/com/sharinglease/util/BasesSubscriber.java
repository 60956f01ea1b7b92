/*
 * Rx subscriber base that ignores completion and, on error, closes the shared loading dialog and
 * logs the error, so subclasses only write onNext.
 */
package drasaza.com.sharinglease.util;

import rx.Subscriber;

/**
 * A subscriber whose users only handle onNext.
 */
public abstract class BasesSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        UIHelper.hideDialogForLoading();
        L.D("BasesSubscriber", String.valueOf(e));
    }
}
