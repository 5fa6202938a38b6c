/*
 * Records a whole app start by polling rather than by following a script. One loop alternates
 * between running the main looper, building whatever activity the app asked for and noticing a
 * dialog that has newly come up. Every new screen or dialog goes through write, whose file names
 * share the running counter. Each dialog is then answered by answerFirstStartDialog. The run ends
 * once a fixed number of passes in a row bring nothing new, so a slow server answer only delays
 * the end instead of cutting it short.
 */
package com.quavafen.colorball.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.quavafen.colorball.application.StartApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The README's start command (not a test: its name keeps it out of the test run, and it asserts nothing). The
 * Application starts as Android starts it (StartApplication first points the host setting at the server stand-in),
 * the launcher activity is launched, the main looper runs, and each screen reached is written to target/screens/:
 * activity, visible texts (a web view: the URL it loaded) and a PNG. Of the dialogs it answers only those a first start
 * shows: it agrees to the protocol and puts the upgrade off ("not now"), as a new user would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = StartApplication.class)
public class AppStart {
    /**
     * Relative to the working directory of the test JVM; each run adds its files here and
     * overwrites files of the same name.
     */
    private final File dir = new File("target/screens");
    /**
     * Sequence number shared by every write in the run; pre-incremented, so the first file is 01.
     */
    private int count;

    @Test
    public void start() throws Exception {
        // The result is ignored: a directory left by an earlier run is fine.
        dir.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        // The manifest's launcher activity; a package without one gives null here and the run
        // stops with an exception.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() takes the activity through create, start and resume, so the first screen is
        // drawn before it is written.
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        write(screen.getClass().getName(), screen.getWindow().getDecorView());
        // The last dialog written, compared by identity, so a dialog still showing on later passes
        // is not written or answered again.
        Object shown = null;
        // quiet counts passes with nothing new and is reset to 0 by a new activity or dialog. At
        // 50 ms of sleep per pass, the run ends after about 6 s without change.
        for (int quiet = 0; quiet < 120; quiet++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Takes one started intent per pass; several started together are handled on following
            // passes.
            Intent next = shadowOf(app).getNextStartedActivity();
            // Intents without a component (implicit ones) are not built.
            if (next != null && next.getComponent() != null) {
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
                write(screen.getClass().getName(), screen.getWindow().getDecorView());
                quiet = 0;
            }
            DialogFragment fragment = dialogFragment(screen);
            // A dialog owned by a DialogFragment is preferred; otherwise the latest dialog
            // Robolectric recorded, which may be one already dismissed, hence the isShowing check.
            Dialog dialog = fragment != null ? fragment.getDialog() : ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && dialog != shown) {
                shown = dialog;
                // Example name: "…LaunchActivity + …UpgradeAppDialog".
                write(screen.getClass().getName() + " + " + (fragment != null ? fragment.getClass().getName()
                        : dialog.getClass().getName()), dialog.getWindow().getDecorView());
                // Answered only after writing, so the files show the dialog as it first appeared.
                answerFirstStartDialog(dialog);
                quiet = 0;
            }
            Thread.sleep(50);
        }
        System.out.println("toasts: " + ShadowToast.shownToastCount() + ", latest: " + ShadowToast.getTextOfLatestToast());
    }

    /**
     * Returns the first fragment, in the manager's order, that is a DialogFragment whose dialog
     * exists. A screen that is not a FragmentActivity gives null.
     */
    private static DialogFragment dialogFragment(Activity screen) {
        if (screen instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                    return (DialogFragment) f;
                }
            }
        }
        return null;
    }

    private static void answerFirstStartDialog(Dialog dialog) {
        // Looked up before the type check; null when the dialog has no view with that id.
        View notNow = dialog.findViewById(com.obbevan.upgradeapp.R.id.ignore_upgrade_btn);
        // An androidx AlertDialog gets its positive button. Any other dialog is clicked only if it
        // has the not-now button, and otherwise stays open.
        if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        } else if (notNow != null) {
            notNow.performClick();
        }
    }

    private void write(String what, View root) throws Exception {
        // Runs pending layout and posted work first, so the view tree is measured and filled
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Keeps what follows the last dot. For count 2 and "a.b.LaunchActivity +
        // c.d.UpgradeAppDialog" that is "03-UpgradeAppDialog" on the third call, so the activity
        // name survives only in the text file's first line.
        String name = String.format("%02d-%s", ++count, what.substring(what.lastIndexOf('.') + 1));
        List<String> texts = new ArrayList<>();
        texts(root, texts);
        Files.write(new File(dir, name + ".txt").toPath(), (what + "\n" + String.join("\n", texts) + "\n")
                .getBytes(StandardCharsets.UTF_8));
        try (OutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // createBitmap rejects a zero width or height, which a view that was never laid out
            // has; such a view gives a 1×1 image.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                    Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Throwable e) {
            System.out.println("no PNG for " + name + ": " + e);
        }
        System.out.println("screen " + name + ": " + texts);
    }

    private static void texts(View view, List<String> out) {
        // isShown is false when the view or any ancestor is not visible, so a whole hidden branch
        // is skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof WebView) {
            // Prints "web page null" when the web view has loaded nothing.
            out.add("web page " + shadowOf((WebView) view).getLastLoadedUrl());
        }
        // Depth-first in child order, so texts come out in layout order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
