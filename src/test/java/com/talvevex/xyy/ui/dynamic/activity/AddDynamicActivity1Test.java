/*
 * Drives AddDynamicActivity1 under Robolectric against the ServerRule server, and checks what the
 * server stored by reading it back through feed. start must run first in each test, because every
 * helper reads the activity field it sets. pick brings pictures in by tapping the last grid cell,
 * choosing the sheet's second item and handing ImageItems back as the picker's result. Publishing
 * uploads the files and then posts the dynamic. The tall screen qualifier gives the grid room to
 * lay out all nine cells, because cell() only finds cells that are laid out. The tests cover
 * uploads, failed and refused publishes, the nine-picture limit, the camera permission, topic
 * picking and launching for a fixed topic.
 */
package com.talvevex.xyy.ui.dynamic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.pelridor.erban.libcommon.net.callback.ApiCallback;
import com.pelridor.testsupport.ServerRule;
import com.pelridor.xchat_core.UriProvider;
import com.pelridor.xchat_core.user.bean.TopicBean;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;
import com.talvevex.ky.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import stub.server.DynamicApi;
import stub.server.StubServer;
import stub.server.UploadApi;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class AddDynamicActivity1Test {

    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Set by start; null until then.
     */
    private AddDynamicActivity1 activity;

    @Test
    public void picturesFromTheGalleryAreUploadedAndPublished() throws Exception {
        start(new Intent());
        View publish = activity.findViewById(R.id.tv_publish);
        // With no text and no picture, publishing starts disabled.
        assertFalse(publish.isEnabled());
        // Two real PNGs of 4 and 8 pixels square enable publishing without any text.
        pick(picture(4), picture(8));
        assertTrue(publish.isEnabled());

        publish.performClick();
        ServerRule.idleUntil(() -> activity.isFinishing());
        // Uploaded files are keyed on the server by the name the publish must refer to.
        Map<String, byte[]> files = rule.server.part(UploadApi.Data.class).files;
        assertEquals(2, files.size());
        List<String> urls = new ArrayList<>();
        // The published picUrl joins each uploaded key plus "?imageslim" with commas; for keys a
        // and b it is "a?imageslim,b?imageslim" in either order, which is why size and containsAll
        // are checked instead of order.
        files.keySet().forEach(key -> urls.add(key + "?imageslim"));
        List<String> published = Arrays.asList(((String) feed().get(0).get("picUrl")).split(","));
        assertTrue(published.size() == 2 && published.containsAll(urls));
    }

    @Test
    public void aFailedUploadToastsAndKeepsTheScreenAndAnotherPictureStillGoesUp() throws Exception {
        // With invalid image data disallowed, the text file cannot be decoded as a picture, so its
        // upload fails.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        start(new Intent());
        pick(File.createTempFile("note", ".txt").getPath());
        activity.findViewById(R.id.tv_publish).performClick();
        ServerRule.idleUntil(() -> ShadowToast.showedToast("发布失败"));
        assertFalse(activity.isFinishing());

        // The failed picture is removed and the looper idled so the grid settles before a real
        // picture is picked.
        cell(0).findViewById(R.id.iv_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pick(picture(4));
        activity.findViewById(R.id.tv_publish).performClick();
        ServerRule.idleUntil(() -> activity.isFinishing());
    }

    @Test
    public void aRefusedPublishKeepsThePicturesAndTheirAddTileAndATryAgainSendsThemOnce() throws Exception {
        AtomicInteger tries = new AtomicInteger();
        // The first publish is refused with a 500 and a message, which the toast must show; later
        // publishes are stored normally.
        rule.server.route("/dynamic/publish", request -> {
            if (tries.getAndIncrement() == 0) throw new StubServer.ApiError(500, "服务器繁忙");
            return DynamicApi.publish(rule.server, request.uid, request.params.get("content"), request.params.get("picUrl"));
        });
        start(new Intent());
        pick(picture(4));
        activity.findViewById(R.id.tv_publish).performClick();
        ServerRule.idleUntil(() -> ShadowToast.showedToast("服务器繁忙"));
        // While pictures are still on screen, back asks first and does not leave.
        activity.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing() && !activity.isFinishing());
        ShadowDialog.getLatestDialog().dismiss();

        activity.findViewById(R.id.tv_publish).performClick();
        ServerRule.idleUntil(() -> activity.isFinishing());
        // One URL in picUrl shows the retry did not send the picture a second time.
        assertEquals(1, ((String) feed().get(0).get("picUrl")).split(",").length);
    }

    @Test
    public void theAddTileStaysLastGoesAtNineAndItsCameraWaitsForThePermission() throws Exception {
        start(new Intent());
        String[] nine = new String[9];
        // Nine distinct PNGs, 1 to 9 pixels square.
        for (int i = 0; i < 9; i++) nine[i] = picture(i + 1);
        pick(nine);
        // Nine pictures fill all nine cells, and the last cell has a delete button, so no add tile
        // is shown.
        assertEquals(9, cells().getAdapter().getItemCount());
        assertEquals(View.VISIBLE, cell(8).findViewById(R.id.iv_delete).getVisibility());

        // Deleting one leaves 8 pictures plus the add tile, so there are still 9 cells, and the
        // last one has no delete button.
        cell(0).findViewById(R.id.iv_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(9, cells().getAdapter().getItemCount());
        assertEquals(View.GONE, cell(8).findViewById(R.id.iv_delete).getVisibility());

        // Sheet item 0 on the add tile asks for the camera, which must wait until the permission
        // is granted.
        cell(8).findViewById(R.id.iv_photo).performClick();
        sheetItem(0);
        shadowOf(activity).getNextStartedActivity(); // the permission request
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The grant is delivered by hand with the request code the activity used; only then is the
        // camera started.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), camera.getComponent().getClassName());
        assertTrue(camera.getBooleanExtra("TAKE", false));
    }

    @Test
    public void atMostThreeTopicsArePickedAndPublishedInTheirOrder() throws Exception {
        start(new Intent());
        activity.findViewById(R.id.cl_join_topic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ((DialogFragment) activity.getSupportFragmentManager().getFragments().get(0)).getView();
        ViewGroup topics = dialog.findViewById(R.id.fl_topic);
        ServerRule.idleUntil(() -> topics.getChildCount() == 3);
        // Indices 2, 0 and 1 fill the three slots; the fourth tap brings the at-most-three toast.
        for (int i : new int[]{2, 0, 1, 0}) topics.getChildAt(i).performClick();
        assertEquals("最多选择3个话题", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.tv_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup chosen = activity.findViewById(R.id.flow_layout);
        // The chips keep pick order, so indices 2, 0 and 1 give topic ids 3, 1 and 2.
        assertEquals(3, chosen.getChildCount());
        // Removing the third chip leaves topics 3 and 1, published in that order.
        chosen.getChildAt(2).findViewById(R.id.iv_delete).performClick();
        assertEquals(2, chosen.getChildCount());
        ((EditText) activity.findViewById(R.id.et_content)).setText("hello");
        activity.findViewById(R.id.tv_publish).performClick();
        ServerRule.idleUntil(() -> activity.isFinishing());
        // Ids come back as floating numbers, so topic 3 reads as "3.0".
        assertEquals("3.0 1.0", publishedTopicIds());
    }

    @Test
    public void launchedForATopicItIsFixedBlankTextIsRefusedAndLeavingAsks() throws Exception {
        Activity topic = Robolectric.buildActivity(Activity.class).setup().get();
        // Launching for a topic fixes it: the topic picker row is disabled, and the topic is
        // published with the dynamic.
        AddDynamicActivity1.Launcher.launch(topic, new Gson().fromJson("{topicId:2,topicName:'晒照'}", TopicBean.class));
        start(shadowOf(topic).getNextStartedActivity());
        assertFalse(activity.findViewById(R.id.cl_join_topic).isEnabled());
        EditText text = activity.findViewById(R.id.et_content);
        // Text that is only spaces counts as empty and is refused with a toast.
        text.setText("  ");
        activity.findViewById(R.id.tv_publish).performClick();
        assertEquals("请输入动态内容", ShadowToast.getTextOfLatestToast());

        // Leaving with text typed asks first and does not finish.
        activity.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing() && !activity.isFinishing());
        text.setText("hi");
        activity.findViewById(R.id.tv_publish).performClick();
        ServerRule.idleUntil(() -> activity.isFinishing());
        assertEquals("2.0", publishedTopicIds());
    }

    private void start(Intent intent) {
        // setClass aims both a blank intent and one from Launcher at the activity; the idle then
        // runs work queued during setup.
        activity = Robolectric.buildActivity(AddDynamicActivity1.class, intent.setClass(RuntimeEnvironment.getApplication(),
                AddDynamicActivity1.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the files in the gallery, as the picker hands them back. */
    private void pick(String... paths) {
        // The last cell is the add tile whenever fewer than nine pictures are shown; sheet item 1
        // opens the gallery picker.
        cell(cells().getAdapter().getItemCount() - 1).findViewById(R.id.iv_photo).performClick();
        sheetItem(1);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        ArrayList<ImageItem> items = new ArrayList<>();
        for (String path : paths) {
            ImageItem item = new ImageItem();
            item.path = path;
            items.add(item);
        }
        // The items go back under the picker's result code and extra key, as the activity reads
        // them.
        shadowOf(activity).receiveResult(picker, 1004, new Intent().putExtra("extra_result_items", items));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void sheetItem(int which) {
        // The latest dialog is the picture sheet, shown as an AlertDialog list.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(list.getAdapter().getView(which, null, list), which, which);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecyclerView cells() {
        return activity.findViewById(R.id.recycler_view);
    }

    private View cell(int position) {
        // Throws if that position has no laid-out holder.
        return cells().findViewHolderForAdapterPosition(position).itemView;
    }

    private static String picture(int size) throws Exception {
        File file = File.createTempFile("picture", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes a size-by-size bitmap as a PNG, so each size gives different bytes.
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private static String publishedTopicIds() {
        StringBuilder ids = new StringBuilder();
        // Reads the topicsArr of the newest dynamic and joins its ids with spaces.
        for (Object topic : (List<?>) feed().get(0).get("topicsArr")) ids.append(((Map<?, ?>) topic).get("topicId")).append(' ');
        return ids.toString().trim();
    }

    private static List<Map<String, Object>> feed() {
        // The list only carries the answer out of the callback; the test waits until it is filled.
        List<List<Map<String, Object>>> feed = new ArrayList<>();
        Map<String, String> params = new HashMap<>();
        // Asks for the first page of up to 9 dynamics; index 0 is treated as the one just
        // published.
        for (String[] p : new String[][]{{"type", "1"}, {"queryUid", "0"}, {"topicId", "0"}, {"page", "1"}, {"pageSize", "9"}}) {
            params.put(p[0], p[1]);
        }
        ApiCallback.getInstance().request(UriProvider.getDynamicList(), params,
                new ApiCallback.ResultListener<ServiceResult<List<Map<String, Object>>>>() {
                    @Override
                    public void onResponse(ServiceResult<List<Map<String, Object>>> response) {
                        feed.add(response.getData());
                    }

                    @Override
                    public void onError(Exception e) {
                    }
                });
        ServerRule.idleUntil(() -> !feed.isEmpty());
        return feed.get(0);
    }
}
