package android.support.v4.app;

/** Stand-in for the support library class behind Postcard.withOptionsCompat(ActivityOptionsCompat): hands on to androidx. */
public class ActivityOptionsCompat {
    private final androidx.core.app.ActivityOptionsCompat delegate;

    public ActivityOptionsCompat(androidx.core.app.ActivityOptionsCompat delegate) {
        this.delegate = delegate;
    }

    public android.os.Bundle toBundle() {
        return delegate == null ? null : delegate.toBundle();
    }
}
