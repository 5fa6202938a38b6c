// Stand-in for the tosdk ad SDK's tosdk.core.ad.coin.page.BaseAdActivity: shows the subclass's layout, lets it set up its views and refreshes its pages when the user comes back.
package tosdk.core.ad.coin.page;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

public abstract class BaseAdActivity extends FragmentActivity {

    private boolean resumedBefore;

    public abstract int getLayoutResId();

    public abstract void initViews();

    public abstract void refreshPages();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (resumedBefore && !isFinishing()) {
            refreshPages();
        }
        resumedBefore = true;
    }
}
