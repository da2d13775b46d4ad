/*
 * Plain view-model base that runs a Flowable on the computation scheduler and passes its items to
 * a consumer on the main thread. Every subscription goes into one shared CompositeDisposable.
 * doDispose cancels all of them, and because the composite stays disposed, later doSubscribe calls
 * are cancelled immediately.
 */
package windy.hdwallpaper.ui.base;

import android.util.Log;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import windy.hdwallpaper.util.Const;

public class BaseViewModel<T> {

    CompositeDisposable compositeDisposable = new CompositeDisposable();

    protected void doSubscribe(Flowable<T> data, Consumer<T> consumer) {
        Disposable disposable = data
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
        compositeDisposable.add(disposable);
    }

    protected void doDispose() {
        Log.d(Const.tag, "dispose");
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }
}
