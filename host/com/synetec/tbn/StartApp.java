/*
 * Walks the app from its launcher activity to MainAct against BroadcastServer, taking the steps a
 * user would. It confirms the first dialog, allows every permission prompt and starts each screen
 * the app asks for, in turn. Every screen it reaches is drawn to a numbered PNG and its class
 * printed. At MainAct it waits for playback to start, then prints the region, the programme on air
 * and the stream position.
 */
package com.synetec.tbn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.synetec.tbn.stub.BroadcastServer;
import com.synetec.tbn.ui.intro.IntroAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * The start: runs the app in Robolectric, its host, against the stub server. It launches the
 * launcher activity, answers the permission prompts as a user who allows them, follows the
 * screens the app opens, prints each and writes a PNG of it to target/screens/.
 * Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        BroadcastServer.start();
        // prepare runs before the launcher activity is built, so the service binder is already
        // registered when the app binds.
        StreamingService service = Host.prepare();

        // The intent carries MAIN and LAUNCHER, as a launch from the home screen does.
        Activity screen = Robolectric.buildActivity(IntroAct.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        show(screen);
        // Confirms the first dialog the launcher screen shows, then allows its permission request.
        Host.tapDialog(DialogInterface.BUTTON_POSITIVE);
        Host.answerPermissions(screen, true);
        while (!(screen instanceof MainAct)) {
            // One second of real time lets background loading finish, then four seconds of looper
            // time let delayed transitions fire before the next started activity is taken.
            Host.waitFor(() -> false, 1000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            Activity next = Host.startNext();
            // A screen that starts nothing would loop here forever, so the run ends and names that
            // screen.
            if (next == null) throw new IllegalStateException(screen.getClass().getSimpleName() + " opened no screen");
            screen = next;
            show(screen);
        }
        // MainAct may ask for several permissions one after another; each new request is allowed
        // until answerPermissions reports none left.
        while (Host.answerPermissions(screen, true)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        MainAct main = (MainAct) screen;
        View play = main.findViewById(R.id.player_play_btn);
        // The play button turns selected once playback has started; the wait lasts up to ten
        // seconds, and the state is printed either way.
        Host.waitFor(play::isSelected, 10000);
        TextView title = main.findViewById(R.id.player_title_tv);
        TextView time = main.findViewById(R.id.player_start_end_tv);
        System.out.println("region:  " + TBN.shared(main).getRegion().getRegion());
        System.out.println("on air:  " + title.getText() + "  " + time.getText());
        System.out.println("playing: " + play.isSelected() + " " + service.getCurrentStreamingPosition() + " ms");
        show(main);
    }

    /**
     * Draws the current window into a bitmap and writes it out as a PNG.
     */
    private static void show(Activity activity) throws Exception {
        // Pending layout work runs first so the decor view has its final size.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // With the w360dp-h640dp-xhdpi qualifiers the window measures 720 by 1280 pixels; the
        // NATIVE graphics mode is what makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // Files are numbered by what the directory already holds: with three files present the
        // next is 04-MainAct.png, so files left by earlier runs shift the numbers up.
        File file = new File(dir, String.format("%02d-%s.png", dir.list().length + 1, activity.getClass().getSimpleName()));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen:  " + activity.getClass().getName() + " -> " + file);
    }
}
