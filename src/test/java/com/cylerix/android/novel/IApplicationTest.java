package com.cylerix.android.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.robolectric.RuntimeEnvironment;

import com.cylerix.android.novelcore.db.bean.DaoSession;

import org.junit.Test;
import org.junit.runner.RunWith;

import app.core.http.HttpClient;
import app.novel.db.helper.DaoSessionHolder;

@RunWith(AppTestRunner.class)
public class IApplicationTest {

    @Test
    public void onCreateOpensTheDatabaseAndPointsTheHttpClientAtTheApiHost() {
        assertSame(IApplication.class, RuntimeEnvironment.getApplication().getClass());

        DaoSession session = DaoSessionHolder.SingletonHolder.instance.daoSession;
        assertNotNull(session);
        assertNotNull(session.getDatabase().rawQuery("SELECT count(*) FROM sqlite_master", null));

        assertEquals(System.getProperty("novel.api.host"), HttpClient.getInstance().getHost());
    }
}
