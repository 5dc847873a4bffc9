package app.user.account;

import d.q.r;

/**
 * Adds refresh on top of r. Both constructors just defer to r.
 */
public class RefreshableLiveData<T> extends r<T> {

    public RefreshableLiveData() {
    }

    public RefreshableLiveData(T value) {
        super(value);
    }

    public void refresh() {
        l(d());
    }

}
