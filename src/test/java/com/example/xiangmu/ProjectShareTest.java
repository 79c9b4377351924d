package com.example.xiangmu;

import static com.example.AppDriver.*;

import android.app.Activity;
import android.content.Intent;

import com.example.zhanghu.InvitationsTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.LenderServer;

/** Sharing a project from its details through the share stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProjectShareTest {

    private LenderServer server;

    @Before
    public void setUp() {
        server = startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void sharesProject() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectDetailsActivity.class).putExtra("Project_ID", "5");
        Activity details = Robolectric.buildActivity(ProjectDetailsActivity.class, intent).setup().get();
        InvitationsTest.assertShares(details.findViewById(R.id.img_pdshare), "社区医疗器械5号");
    }
}
