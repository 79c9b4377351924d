package com.example;

import static com.example.AppDriver.*;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.example.main.Init;
import com.example.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.LenderServer;

/**
 * The README's start command: runs the app from its launcher under Robolectric against the stub server,
 * as a phone would on a first and on a later run, and prints what each screen it reaches shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        LenderServer server = startServer();
        System.out.println("### First run");
        Activity guide = splash();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vp);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i, false);
            settle(100);
            for (int c = 0; c < pager.getChildCount(); c++) {
                View page = pager.getChildAt(c);
                if (page.getLeft() == pager.getScrollX()) {
                    System.out.println("-- guide page " + (i + 1) + ": " + String.join(" | ", texts(page)));
                }
            }
        }
        pager.findViewById(R.id.iv_start_weibo).performClick();
        Activity main = openAndShow();
        openAndShow();
        main.findViewById(R.id.main_tab_project).performClick();
        waitFor(() -> screen(main).contains("%"));
        settle(500);
        System.out.println("-- project tab");
        show(main);
        System.out.println("### Later run");
        splash();
        server.stop();
    }

    /** Shows the splash, lets its delay pass and shows the screen it opens. */
    private Activity splash() {
        Activity init = Robolectric.buildActivity(Init.class).setup().get();
        show(init);
        passTime(3000);
        return openAndShow();
    }

    private Activity openAndShow() {
        Activity activity = openNext();
        settle(1000);
        show(activity);
        return activity;
    }
}
