/*
 * Robolectric tests that drive ChatWithGirl the way a user would, through its ChatView. The static
 * helpers type into the input box and click send, advance the paused main looper so delayed
 * replies get posted, and read the newest message in the list. Start reuses these helpers. Within
 * one test, repeated setupActivity calls share the same SharedPreferences and the same
 * shown-dialog and toast records, and the rate-prompt test depends on that. Translation is served
 * by a local process started once per JVM, and its address is kept in the translate.url system
 * property.
 */
package us.VeldeNex.VirtualGirl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import co.intentservice.chatui.ChatView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChatWithGirlTest {

    static void send(ChatWithGirl activity, String text) {
        // The child indices follow ChatView's layout: child 1 is the input box and child 2 the
        // send button. The click adds nothing when the text is blank or the activity's listener
        // returns false.
        ChatView chat = activity.findViewById(R.id.ccdce);
        ((EditText) chat.getChildAt(1)).setText(text);
        chat.getChildAt(2).performClick();
    }

    /**
     * idleFor moves the main looper's clock forward and runs every task due by then. idle(0) runs
     * only the tasks that are already due, such as ones posted from another thread.
     */
    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static ViewGroup messages(ChatWithGirl activity) {
        ChatView chat = activity.findViewById(R.id.ccdce);
        // ChatView's child 0 is a ScrollView, and its only child is the list that holds one
        // TextView per message.
        return (ViewGroup) ((ScrollView) chat.getChildAt(0)).getChildAt(0);
    }

    static String last(ChatWithGirl activity) {
        ViewGroup list = messages(activity);
        // The list must hold at least one message, because index -1 gives no view.
        return ((TextView) list.getChildAt(list.getChildCount() - 1)).getText().toString();
    }

    /**
     * Records the message count, lets 3 seconds of looper time pass, then polls up to 200 times
     * with a 50 ms real sleep each (about 10 s) so that replies posted from background threads can
     * land. If nothing new arrives, it returns whatever message is last, which may be the one just
     * sent.
     */
    static String reply(ChatWithGirl activity) throws InterruptedException {
        int shown = messages(activity).getChildCount();
        idle(3);
        for (int i = 0; i < 200 && messages(activity).getChildCount() == shown; i++) {
            Thread.sleep(50);
            idle(0);
        }
        return last(activity);
    }

    /**
     * The script prints its port as its first line of output, and readLine blocks until it does.
     * Once the property is set, later calls in the same JVM start no second server.
     */
    static void translateHere() throws Exception {
        if (System.getProperty("translate.url") == null) {
            Process server = new ProcessBuilder("python3", "stubs/translate.py")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String port = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
            System.setProperty("translate.url", "http://127.0.0.1:" + port);
        }
    }

    /**
     * field.get(null) works only because the named field is static. A missing name throws
     * NoSuchFieldException.
     */
    static String[] script(String name) throws Exception {
        java.lang.reflect.Field field = ChatWithGirl.class.getDeclaredField(name);
        field.setAccessible(true);
        return (String[]) field.get(null);
    }

    @Test
    public void launchShowsChatAndRecordsFirstLaunch() {
        ChatWithGirl activity = Robolectric.setupActivity(ChatWithGirl.class);
        assertTrue(activity.findViewById(R.id.ccdce).isShown());
        // The default is true when the key is absent, so false here means the first launch wrote
        // the flag.
        assertFalse(activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).getBoolean("first", true));
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void chatAnswersInScriptOrderThenEchoes() throws Exception {
        ChatWithGirl activity = Robolectric.setupActivity(ChatWithGirl.class);
        // The i-th message sent must get its reply from the i-th named array. After all eight, the
        // next message is expected back unchanged.
        String[] order = {"greetings", "partyQuestions", "invitations", "promises",
                "photoInstallHint", "galleryHint", "photoFallbackHint", "adultOptionHint"};
        for (int i = 0; i < order.length; i++) {
            send(activity, "message " + i);
            assertEquals("message " + i, last(activity));
            assertTrue(Arrays.asList(script(order[i])).contains(reply(activity)));
        }
        send(activity, "I am Tom");
        assertEquals("I am Tom", reply(activity));

        int shown = messages(activity).getChildCount();
        // ChatView's send button drops whitespace-only text, so after 3 s the list must still hold
        // the same count.
        send(activity, "   ");
        idle(3);
        assertEquals(shown, messages(activity).getChildCount());
    }

    @Test
    public void rewardedVideoFollowsFifthAndSeventhReply() {
        ChatWithGirl activity = Robolectric.setupActivity(ChatWithGirl.class);
        for (int i = 0; i < 5; i++) {
            send(activity, "hi");
            idle(3);
        }
        assertEquals(0, ShadowToast.shownToastCount());
        idle(5);
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.showedToast("Install this app to download shared photos"));
        assertEquals("Shared photos were saved to phone's gallery!", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 2; i++) {
            send(activity, "hi");
            idle(3);
        }
        idle(5);
        assertEquals(4, ShadowToast.shownToastCount());
    }

    @Test
    @Config(qualifiers = "es")
    public void spanishDeviceGetsRepliesTranslatedByTheServiceButNotTheEcho() throws Exception {
        translateHere();
        // Builds the accepted Spanish greetings by feeding every English greeting, one per line,
        // through the apertium eng-spa translator. Each output line is trimmed so that it compares
        // equal to the trimmed reply.
        Process apertium = new ProcessBuilder("apertium", "-u", "eng-spa").start();
        apertium.getOutputStream().write(String.join("\n", script("greetings")).getBytes("UTF-8"));
        apertium.getOutputStream().close();
        List<String> spanish = new ArrayList<String>();
        for (String line : new String(apertium.getInputStream().readAllBytes(), "UTF-8").split("\n")) {
            spanish.add(line.trim());
        }

        ChatWithGirl activity = Robolectric.setupActivity(ChatWithGirl.class);
        send(activity, "Hola");
        String greeting = reply(activity).trim();
        assertTrue(greeting, spanish.contains(greeting));
        // Seven more sends bring the count to eight scripted replies, so the ninth message must
        // come back as an untranslated echo.
        for (int i = 1; i < 8; i++) {
            send(activity, "Sí");
            reply(activity);
        }
        send(activity, "I am Tom");
        assertEquals("I am Tom", reply(activity));
    }

    @Test
    public void ratePromptFromSecondLaunchUntilRated() {
        Robolectric.setupActivity(ChatWithGirl.class);
        // The first launch shows no dialog. The shown-dialog list keeps growing across the later
        // launches in this test.
        assertEquals(0, ShadowDialog.getShownDialogs().size());

        ChatWithGirl second = Robolectric.setupActivity(ChatWithGirl.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Can you help?", shadowOf(dialog).getTitle().toString());
        // Choosing the negative button closes the prompt without finishing the activity, so the
        // third launch must ask again, which makes 2 dialogs.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(dialog.isShowing());
        assertFalse(second.isFinishing());

        ChatWithGirl third = Robolectric.setupActivity(ChatWithGirl.class);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        Intent store = shadowOf(third).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=us.VeldeNex.VirtualGirl", store.getDataString());

        // After the positive button opened the store listing, a fourth launch must show no new
        // dialog, so the count stays at 2.
        Robolectric.setupActivity(ChatWithGirl.class);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void offlineDialogClosesTheApp() {
        ActivityController<ChatWithGirl> controller = Robolectric.buildActivity(ChatWithGirl.class);
        ChatWithGirl activity = controller.get();
        // Clearing the network has to happen between buildActivity and setup, so that the activity
        // sees no connection when it starts.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        controller.setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No connection", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backClosesTheApp() {
        ChatWithGirl activity = Robolectric.setupActivity(ChatWithGirl.class);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
