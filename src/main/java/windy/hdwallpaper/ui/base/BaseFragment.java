package windy.hdwallpaper.ui.base;

import android.support.v4.app.Fragment;
import android.util.Log;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import windy.hdwallpaper.util.Const;

/**
 * The fragment twin of BaseActivity: every subscription is held in one CompositeDisposable and
 * cancelled in onDestroy.
 */
public class BaseFragment extends Fragment {

    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Work runs on the computation pool and results arrive on the main thread.
     */
    protected <T> void doSubscribe(Flowable<T> flowable, Consumer<T> consumer) {
        Disposable disposable = flowable
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
        compositeDisposable.add(disposable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(Const.tag, "dispose");
        compositeDisposable.dispose();
    }
}
