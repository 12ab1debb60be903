package com.talvevex.xyy.ui.dynamic.upload_image;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelridor.erban.libcommon.eventbus.EventBusHelper;
import com.pelridor.testsupport.ServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.disposables.Disposable;
import stub.server.UploadApi;

@RunWith(RobolectricTestRunner.class)
public class ImageUploaderTest {

    @Rule
    public ServerRule rule = new ServerRule();

    private final List<UploadImageResult> results = new CopyOnWriteArrayList<>();
    private Disposable subscription;

    @Before
    public void listen() {
        subscription = EventBusHelper.getInstance().toObservable(UploadImageResult.class).subscribe(results::add);
        ImageUploader.initThreadPool(2);
    }

    @After
    public void stop() {
        subscription.dispose();
    }

    @Test
    public void theFileReachesTheServerAndItsKeyBecomesTheRemoteUrl() throws Exception {
        File audio = File.createTempFile("audio", ".aac");
        Files.write(audio.toPath(), new byte[]{1, 2, 3, 4});
        ImageUploader.upload(true, audio.getPath());
        ServerRule.idleUntil(() -> !results.isEmpty());

        UploadImageResult result = results.get(0);
        assertTrue(result.isSuccess());
        assertTrue(result.getRemoteUrl().endsWith("?imageslim"));
        String key = result.getRemoteUrl().replace("?imageslim", "");
        assertArrayEquals(new byte[]{1, 2, 3, 4}, rule.server.part(UploadApi.Data.class).files.get(key));
    }

    @Test
    public void aRefusedUploadPostsAFailedResult() throws Exception {
        ImageUploader.upload(true, File.createTempFile("empty", ".aac").getPath());
        ServerRule.idleUntil(() -> !results.isEmpty());
        assertFalse(results.get(0).isSuccess());
    }
}
