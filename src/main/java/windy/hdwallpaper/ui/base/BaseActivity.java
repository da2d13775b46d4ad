/*
 * Activity base that runs reactive streams off the main thread and keeps their subscriptions so
 * they can be cancelled together. Both doSubscribe overloads subscribe on the computation
 * scheduler and deliver on the main thread. They add the resulting Disposable to one shared
 * CompositeDisposable, which onDestroy disposes through doDispose.
 */
package windy.hdwallpaper.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableMaybeObserver;
import io.reactivex.schedulers.Schedulers;

import windy.hdwallpaper.util.Const;

public class BaseActivity<T> extends AppCompatActivity {

    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void doSubscribe(Flowable<T> flowable, Consumer<T> consumer) {
        Disposable disposable = flowable
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
        // Keeping the subscription here lets onDestroy cancel it, so the consumer is not called
        // after the activity is destroyed.
        compositeDisposable.add(disposable);
    }

    /**
     * Fixed to Boolean whatever T is; the observer gets a single success value, completion or an
     * error, on the main thread.
     */
    protected void doSubscribe(Maybe<Boolean> maybe, DisposableMaybeObserver<Boolean> disposableMaybeObserver) {
        Disposable disposable = maybe
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(disposableMaybeObserver);
        compositeDisposable.add(disposable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        doDispose();
    }

    protected void doDispose() {
        Log.d(Const.tag, "dispose");
        if (compositeDisposable != null) {
            // A disposed CompositeDisposable stays disposed, and anything added to it later is
            // disposed at once, so subscriptions made after doDispose never deliver.
            compositeDisposable.dispose();
        }
    }
}
