/*
 * Checks that ImageUploader, given an empty file that the server refuses, posts an
 * UploadImageResult whose isSuccess is false on the EventBusHelper bus.
 */
package com.talvevex.xyy.ui.dynamic.upload_image;

import static org.junit.Assert.assertFalse;

import com.pelridor.erban.libcommon.eventbus.EventBusHelper;
import com.pelridor.testsupport.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.disposables.Disposable;

@RunWith(RobolectricTestRunner.class)
public class ImageUploaderTest {

    @Rule
    public ServerRule rule = new ServerRule();

    /** The server refuses an empty file; the uploader posts a failed result. */
    @Test
    public void aRefusedUploadPostsAFailedResult() throws Exception {
        List<UploadImageResult> results = new CopyOnWriteArrayList<>();
        // Subscribed before the upload so the result cannot be missed; the copy-on-write list lets
        // it be added from another thread.
        Disposable subscription = EventBusHelper.getInstance().toObservable(UploadImageResult.class).subscribe(results::add);
        // The pool is set up before upload is called.
        ImageUploader.initThreadPool(1);
        ImageUploader.upload(true, File.createTempFile("empty", ".aac").getPath());
        ServerRule.idleUntil(() -> !results.isEmpty());
        // Disposed so that results from later tests do not reach this list.
        subscription.dispose();
        assertFalse(results.get(0).isSuccess());
    }
}
