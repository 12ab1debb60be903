/*
 * Builds MainActivity with the package's launch intent, runs it through setup, and works on its
 * decor view. The two users and two posts are seeded before the activity starts, so its first
 * requests already find them. Each pager page gets about a second of looper idling before its
 * texts and pixels are read.
 */
package com.talvevex.xyy;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelridor.testsupport.ServerRule;
import com.talvevex.ky.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stub.server.DynamicApi;
import stub.server.FindApi;

/**
 * The README's start command (not part of the test run): seeds the server stand-in, starts the
 * app's launcher under Robolectric, and for each page of the Find tab prints the texts on screen
 * and draws the screen to target/app-start-N.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartRun {

    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void run() throws Exception {
        FindApi.addUser(rule.server, 20001, 6001, "小明", "", 1);
        FindApi.addUser(rule.server, 20002, 6002, "小红", "", 2);
        DynamicApi.publish(rule.server, 20001, "周末一起去爬山吗？", null, 1);
        DynamicApi.publish(rule.server, 20002, "今天的晚霞真好看", null, 2);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        View screen = Robolectric.buildActivity(MainActivity.class, launch).setup().get().getWindow().getDecorView();
        ViewPager pager = screen.findViewById(R.id.viewPager);
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            // false jumps without the scroll animation, so the page is in place before it is read.
            pager.setCurrentItem(page, false);
            // 50 rounds of idling plus a 20 ms sleep, about one second, let server answers reach
            // the main looper and the page lay out.
            for (int i = 0; i < 50; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            List<String> texts = new ArrayList<>();
            collectTexts(screen, texts);
            System.out.println("page " + page + " shows: " + texts);
            // Sized to the decor view. At density 2, a full 360x640 dp window gives 720x1280 px.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // The target directory must already exist, since FileOutputStream does not create it.
            try (FileOutputStream out = new FileOutputStream("target/app-start-" + page + ".png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        // Skips a view and its whole subtree when it is not shown or lies wholly outside the
        // visible area, so off-screen pager pages add nothing.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
