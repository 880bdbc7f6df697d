package com.brarovia.csdvideo.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brarovia.csdvideo.AppTestBase;
import com.brarovia.csdvideo.R;
import com.brarovia.csdvideo.controller.activity.DetailVideoActivity;
import com.brarovia.csdvideo.model.bean.DownloadVideo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Downloads: the pop from the course detail, the download manager, and playing a finished download. */
public class DownloadTest extends AppTestBase {

    @After
    public void removeTasks() {
        // OkDownload's task map outlives the test's app: remove the tasks as the app's delete does
        for (DownloadTask task : new ArrayList<>(OkDownload.getInstance().getTaskMap().values())) task.remove(true);
    }

    private static DetailVideoActivity openDetail(String id, String title) throws Exception {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailVideoActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("video_title", title);
        final DetailVideoActivity detail = Robolectric.buildActivity(DetailVideoActivity.class, intent).setup().get();
        waitFor(() -> !detail.getSupportFragmentManager().getFragments().isEmpty());
        return detail;
    }

    private static PopupWindow openPop(Activity detail) throws Exception {
        detail.findViewById(R.id.rl_download).performClick();
        final PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        final ListView list = pop.getContentView().findViewById(R.id.lv_download);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return pop;
    }

    @Test
    public void popEnqueuesSelectedLessons() throws Exception {
        DetailVideoActivity noDownload = openDetail("103", "初中物理力学");
        PopupWindow pop = openPop(noDownload);
        pop.getContentView().findViewById(R.id.bt_download).performClick();
        assertEquals("该课程不提供下载", ShadowToast.getTextOfLatestToast());
        pop.dismiss();

        DetailVideoActivity detail = openDetail("102", "几何证明专题");
        pop = openPop(detail);
        final ListView list = pop.getContentView().findViewById(R.id.lv_download);
        TextView selectAll = pop.getContentView().findViewById(R.id.tv_selectAll);
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(detail.getString(R.string.selectAll), selectAll.getText().toString());
        pop.getContentView().findViewById(R.id.select_all_course).performClick();
        assertEquals(detail.getString(R.string.cancel), selectAll.getText().toString());
        pop.getContentView().findViewById(R.id.bt_download).performClick();
        waitFor(() -> DownloadManager.getInstance().getFinished().size() == 2);
        List<Progress> all = DownloadManager.getInstance().getAll();
        assertEquals("k1021>>>>>102>>>>>第1课 全等三角形", all.get(0).tag);
        assertEquals("几何证明专题", ((DownloadVideo) all.get(0).extra1).courseTitle);
        assertEquals(detail.getString(R.string.download_added), ShadowToast.getTextOfLatestToast());
    }
}
