package com.quavafen.colorball.module.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavafen.colorball.R;
import com.quavafen.luckyremove.business.fragment.BaseFragment;
import com.obraren.sceneadsdk.news.home.fragment.NewsHomeFragment;

/**
 * Holds the news page as a child fragment, created only when the tab is first shown.
 */
public class NewsWrapperFragment  extends BaseFragment {

    private boolean isViewCreated = false;

    private boolean isNewsAdded = false;

    private boolean isVisibleToUser = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_news_wrapper, container, false);
        isViewCreated = true;
        tryCommit();
        return contentView;
    }

    // Adds the news page lazily, once the view exists and the tab is visible
    private void tryCommit(){
        // All three checks must pass: the tab is visible, the view exists, and the page has not
        // been added yet. The first two can arrive in either order.
        if(!isVisibleToUser){
            return;
        }

        if(!isViewCreated){
            return;
        }

        if(isNewsAdded){
            return;
        }

        NewsHomeFragment newsHomeFragment = new NewsHomeFragment();
        // commitNow adds the fragment synchronously, so it is attached before
        // setExchangeBtnVisible is called on it.
        getChildFragmentManager().beginTransaction()
                .add(R.id.fl_content, newsHomeFragment, "news")
                .commitNow();

        // The flag is set before configuring the fragment, so a nested visibility callback cannot
        // add it a second time.
        isNewsAdded = true;

        newsHomeFragment.setExchangeBtnVisible(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // Visibility can change before onCreateView; tryCommit then waits and is retried once the
        // view exists.
        tryCommit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        // The news page stays in the child FragmentManager and gets its view back with the next
        // view, so it is not added again.
    }

    @Override
    public void firstInit() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
