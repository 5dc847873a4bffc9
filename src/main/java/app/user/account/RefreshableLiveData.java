package app.user.account;

import androidx.lifecycle.MutableLiveData;

/**
 * Adds refresh on top of MutableLiveData. Both constructors just defer to it.
 */
public class RefreshableLiveData<T> extends MutableLiveData<T> {

    public RefreshableLiveData() {
    }

    public RefreshableLiveData(T value) {
        super(value);
    }

    public void refresh() {
        setValue(getValue());
    }

}
