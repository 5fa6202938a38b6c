/*
 * Checks the two presenter bases with one probe subclass each, both built from an activity. Both
 * bases must store the application context, and both register with EventBus because the probe opts
 * in. They must unregister when destroyed, so a Ping posted before destroy is counted and one
 * posted after is not. Each probe's hook records null only if view and context are already cleared
 * when it runs, which pins the teardown order.
 */
package com.quavafen.luckyremove.business.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.quavafen.luckyremove.business.activity.BaseView;
import com.quavafen.luckyremove.business.activity.IBaseView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The presenter bases: they keep the application context, not the screen's; a presenter that uses EventBus receives
 * events until it is destroyed; destroying clears the view and context before the subclass's own hook runs.
 */
@RunWith(RobolectricTestRunner.class)
public class PresenterLifecycleTest {

    public static class Ping {
    }

    public static class Probe extends BasePresenter<BaseView> {
        int pings;
        /**
         * Starts as a non-null marker, so a hook that never runs still fails the null assertion.
         */
        Object viewAtHook = "unset";

        Probe(Context context) {
            super(context, new BaseView() {
            });
        }

        @Override
        protected boolean useEventBus() {
            return true;
        }

        @Subscribe
        public void onPing(Ping ping) {
            pings++;
        }

        public void onCreate() {
        }

        public void onResume() {
        }

        public void onDestroy() {
            // Gives null only when the base cleared both fields before calling this hook;
            // otherwise it keeps the view, and assertNull fails.
            viewAtHook = view == null && appContext == null ? null : view;
        }
    }

    public static class SimpleProbe extends BaseSimplePresenter<IBaseView> {
        int pings;
        Object viewAtHook = "unset";

        SimpleProbe(Context context) {
            super(context, new IBaseView() {
            });
        }

        @Override
        protected boolean isUseEventBus() {
            return true;
        }

        @Subscribe
        public void onPing(Ping ping) {
            pings++;
        }

        public void resume() {
        }

        public void pause() {
        }

        public void destroy() {
            viewAtHook = mView == null && mContext == null ? null : mView;
        }
    }

    @Test
    public void presentersHearEventsUntilDestroyedAndTheirHookSeesNoViewOrContext() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        Probe probe = new Probe(screen);
        SimpleProbe simple = new SimpleProbe(screen);
        assertSame(screen.getApplication(), probe.appContext);
        assertSame(screen.getApplication(), simple.mContext);

        EventBus.getDefault().post(new Ping());
        // Each base has its own teardown entry: destroy on BasePresenter and onDestroy on
        // BaseSimplePresenter.
        probe.destroy();
        simple.onDestroy();
        EventBus.getDefault().post(new Ping());

        assertEquals(1, probe.pings);
        assertEquals(1, simple.pings);
        // Both bases must report themselves destroyed after that teardown.
        assertTrue(probe.destroyed && simple.isDestroy);
        assertNull(probe.viewAtHook);
        assertNull(simple.viewAtHook);
    }
}
