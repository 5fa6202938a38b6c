/*
 * Hosts the news wrapper fragment in a plain FragmentActivity and checks that its child news page
 * appears only once the tab is marked visible, with the exchange view hidden. Detaching and
 * attaching the wrapper rebuilds its view while its child fragment manager stays. A second visible
 * hint then must leave exactly one child fragment and one view in fl_content, not a duplicate.
 */
package com.quavafen.colorball.module.news;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.obraren.sceneadsdk.news.home.fragment.NewsHomeFragment;
import com.quavafen.colorball.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The news tab (tab id 1): the SDK's news page, added once the tab is shown, and only once. */
@RunWith(RobolectricTestRunner.class)
public class NewsTabTest {

    @Test
    public void theNewsPageComesWhenTheTabIsShownAndStaysOneWhenTheViewIsMadeAgain() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager fm = host.getSupportFragmentManager();
        NewsWrapperFragment tab = new NewsWrapperFragment();
        // commitNow builds the view at once, so the child manager can be inspected on the next
        // line.
        fm.beginTransaction().add(android.R.id.content, tab).commitNow();
        assertEquals(0, tab.getChildFragmentManager().getFragments().size());

        tab.setUserVisibleHint(true);
        // The child is looked up by its tag "news".
        NewsHomeFragment news = (NewsHomeFragment) tab.getChildFragmentManager().findFragmentByTag("news");
        assertEquals(View.GONE, news.getView().findViewById(com.obraren.sceneadsdk.R.id.scenesdk_news_exchange).getVisibility());

        // Detach then attach destroys and recreates the wrapper's view while the fragment instance
        // and its child fragments remain.
        fm.beginTransaction().detach(tab).commitNow();
        fm.beginTransaction().attach(tab).commitNow();
        tab.setUserVisibleHint(true);
        assertEquals(1, tab.getChildFragmentManager().getFragments().size());
        assertEquals(1, ((ViewGroup) tab.getView().findViewById(R.id.fl_content)).getChildCount());
    }
}
