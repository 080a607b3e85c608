package us.VeldeNex.VirtualGirl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import co.intentservice.chatui.ChatView;
import co.intentservice.chatui.models.ChatMessage;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.monetization.UnityMonetization;
import com.unity3d.services.monetization.placementcontent.ads.IShowAdListener;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class ChatWithGirl extends Activity implements RewardedVideoAdListener {
    SharedPreferences prefs;
    ChatView chatView;
    private InterstitialAd mInterstitialAd;
    private InterstitialAd mInterstitialAd2;
    private InterstitialAd mInterstitialAd3;
    private RewardedVideoAd mRewardedVideoAd;

    private int messages = 0;

    private static final String[] greetings = {
            "Hello!",
            "Hi my dear!",
            "Hi, how are you?",
            "Good to see you, how is your day?",
            "I'm Marie, what's your name?",
            "Hi, I would love to talk with you!"
    };

    private static final String[] partyQuestions = {
            "Do you like parties?",
            "Great, how old are you?",
            "Do you like sexy girls?",
            "Where are you from?",
            "I like parties, alcohol and new relationships, how about you?",
            "Do you like parties and alcohol?"
    };

    private static final String[] invitations = {
            "Do you want to join to my party?",
            "I am very horny right now, do you want to meet?",
            "I am nymphomaniac and I just want to have fun",
            "Do you want to go to bedroom with me?"
    };

    private static final String[] promises = {
            "I really want to have a nice time with you!",
            "I love doing prohibited stuff!",
            "I will go for bottle of wine and we can start our party!",
            "It will be our secret!"
    };

    private static final String[] photoInstallHint = {
            "If you want to see my photos install app from the advertising"
    };

    private static final String[] galleryHint = {
            "Take a look into phone's gallery to check my photos!"
    };

    private static final String[] photoFallbackHint = {
            "If you can't see them please install app from advertisements"
    };

    private static final String[] adultOptionHint = {
            "To get my photos you need to check option for adults in app menu"
    };

    private void ads() {

        if (System.currentTimeMillis() > 1583920800000L) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else if (mInterstitialAd2.isLoaded()) {
                mInterstitialAd2.show();
            } else if (UnityMonetization.isReady("video")) {
                PlacementContent placementContent = UnityMonetization.getPlacementContent("video");
                if (placementContent.getType().equalsIgnoreCase("SHOW_AD")) {
                    ((ShowAdPlacementContent) placementContent).show(this, null);
                }
            } else if (mInterstitialAd3.isLoaded()) {
                mInterstitialAd3.show();
            } else {
                StartAppAd.showAd( activity );
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (System.currentTimeMillis() > 1583920800000L) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        finish();
                    }
                });
                mInterstitialAd.show();
            } else if (mInterstitialAd2.isLoaded()) {
                mInterstitialAd2.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        finish();
                    }
                });
                mInterstitialAd2.show();
            } else if (UnityMonetization.isReady("video")) {
                PlacementContent placementContent = UnityMonetization.getPlacementContent("video");
                if (placementContent.getType().equalsIgnoreCase("SHOW_AD")) {
                    ((ShowAdPlacementContent) placementContent).show(this, new IShowAdListener() {
                        @Override
                        public void onAdStarted(String placementId) {
                        }

                        @Override
                        public void onAdFinished(String placementId, UnityAds.FinishState finishState) {
                            finish();
                        }

                    });
                }
            } else if (mInterstitialAd3.isLoaded()) {
                mInterstitialAd3.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        finish();
                    }
                });
                mInterstitialAd3.show();
            } else {
                StartAppAd.onBackPressed( this );
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onResume() {
        mRewardedVideoAd.resume(this);
        super.onResume();
    }

    @Override
    public void onRewardedVideoAdOpened() {
        Toast.makeText(context, "Install this app to download shared photos", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewardedVideoAdClosed() {
        loadRewardedVideoAd();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        Toast.makeText(context, "Shared photos were saved to phone's gallery!", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
    }

    @Override
    public void onRewardedVideoCompleted() {
    }

    private void finalCall() {
        ChatWithGirl.this.runOnUiThread(new Runnable()  {
            @Override
            public void run() {
                if (mRewardedVideoAd.isLoaded()) {
                    mRewardedVideoAd.show();
                } else {
                    ads();
                }
            }
        });
    }

    @Override
    public void onPause() {
        mRewardedVideoAd.pause(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mRewardedVideoAd.destroy(this);
        super.onDestroy();
    }

    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd("YOUR_ADMOB_REWARDED_AD_UNIT_ID", new AdRequest.Builder().build());
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID_1");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        mInterstitialAd2 = new InterstitialAd(this);
        mInterstitialAd2.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID_2");
        mInterstitialAd2.loadAd(new AdRequest.Builder().build());
        mInterstitialAd2.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd2.loadAd(new AdRequest.Builder().build());
            }
        });

        mInterstitialAd3 = new InterstitialAd(this);
        mInterstitialAd3.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID_3");
        mInterstitialAd3.loadAd(new AdRequest.Builder().build());
        mInterstitialAd3.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd3.loadAd(new AdRequest.Builder().build());
            }
        });

        UnityMonetization.initialize( this, "YOUR_UNITY_GAME_ID", null, false );

        new FlurryAgent.Builder()
                .withLogEnabled(true)
                .withCaptureUncaughtExceptions(true)
                .build(this, "YOUR_FLURRY_API_KEY");

        StartAppSDK.init( this, "YOUR_STARTAPP_APP_ID", false);
        StartAppAd.disableSplash();

        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();
        setContentView(R.layout.talk);
        prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        boolean isFirst = prefs.getBoolean("first", true);
        if(isFirst) {
            ads();
        } else {
            if(prefs.getBoolean("rated", false)) {
                ads();
            } else {
                new AlertDialog.Builder(context)
                        .setTitle("Can you help?")
                        .setCancelable(false)
                        .setMessage("Please rate this app if you like it")
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int arg1)
                            {
                                ads();
                            }
                        })
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int arg1)
                            {
                                try
                                {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
                                    context.startActivity(intent);
                                }
                                catch(Exception e)
                                {
                                    ads();
                                }
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putBoolean("rated", true);
                                editor.commit();
                            }
                        }).show();

            }
        }

        prefs.edit().putBoolean("first", false).commit();

        checkOnline();
        chatView = findViewById(R.id.ccdce);

        chatView.setOnSentMessageListener(new ChatView.OnSentMessageListener() {
            @Override
            public boolean sendMessage(ChatMessage chatMessage) {
                String message = chatMessage.getMessage();
                if (System.currentTimeMillis() > 1583920800000L) {
                    respond(message);
                }

                hideKeyboard(activity);

                return true;
            }
        });

        prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);

    }

    private void respond(final String text) {
        if (System.currentTimeMillis() > 1583920800000L) {
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    String reply = "";

                    if (messages == 0) {
                        reply = greetings[new Random().nextInt(greetings.length)];
                    } else if (messages == 1) {
                        ads();
                        reply = partyQuestions[new Random().nextInt(partyQuestions.length)];
                    } else if (messages == 2) {
                        reply = invitations[new Random().nextInt(invitations.length)];
                    } else if (messages == 3) {
                        reply = promises[new Random().nextInt(promises.length)];
                    } else if (messages == 4) {
                        reply = photoInstallHint[0];
                        Handler handler2 = new Handler();
                        handler2.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finalCall();
                            }
                        }, 5000);
                    } else if (messages == 5) {
                        reply = galleryHint[0];
                    } else if (messages == 6) {
                        reply = photoFallbackHint[0];
                        Handler handler3 = new Handler();
                        handler3.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finalCall();
                            }
                        }, 5000);
                    } else if (messages == 7) {
                        reply = adultOptionHint[0];
                    } else {
                        ads();
                        reply = text;
                    }

                    if (Locale.getDefault().getLanguage().equals("en") || reply.equals(text)) {
                        afterTranslationEng(reply);
                    } else {
                        new LongOperation().execute("en", reply, Locale.getDefault().getLanguage());
                    }

                    messages++;
                }
            }, new Random().nextInt(1000) + 2000);
        }

    }

    private void afterTranslationEng(String response) {

        if (response != null && response.trim().length() > 0) {
            ChatMessage chatMessage = new ChatMessage(response,
                    System.currentTimeMillis(), ChatMessage.Type.RECEIVED);
            chatView.addMessage(chatMessage);
        }
    }

    private void afterTranslation(String response) {

        if (response != null) {

            response = response.replace("[", "");
            response = response.replace("]", "");
            response = response.replace(",0", "");
            response = response.replace(",1", "");
            response = response.replace(",2", "");
            response = response.replace(",3", "");
            response = response.replace(",4", "");
            response = response.replace(",5", "");
            response = response.replace(",6", "");
            response = response.replace(",7", "");
            response = response.replace(",8", "");
            response = response.replace(",9", "");
            response = response.replace(",null", "");
            response = response.replace("null", "");
            response = response.replace("\\n", "");

            for (int i = 0; i < greetings.length; i++) {
                response = response.replace(greetings[i], "");
            }

            for (int i = 0; i < partyQuestions.length; i++) {
                response = response.replace(partyQuestions[i], "");
            }

            for (int i = 0; i < invitations.length; i++) {
                response = response.replace(invitations[i], "");
            }

            for (int i = 0; i < promises.length; i++) {
                response = response.replace(promises[i], "");
            }

            for (int i = 0; i < photoInstallHint.length; i++) {
                response = response.replace(photoInstallHint[i], "");
            }

            afterTranslationEng( response );
        }
    }

    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    Activity activity = this;
    Context context = this;
    TextToSpeech tts;
    boolean enabled = false;
    boolean talking = false;

    private void checkOnline() {
        if (!isOnline()) {
            new AlertDialog.Builder(context)
                    .setTitle("No connection")
                    .setMessage("Turn on the Internet to speak with this girl!")
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        }
    }

    /**
     * The param will be an array of strings. The 1st string is always the from
     * lang to convert, the 2nd string is what you want to translate, the 3rd
     * should be the target language
     */
    private class LongOperation extends AsyncTask<String, Void, String> {
        String text;

        @Override
        protected String doInBackground(String... params) {
            text = params[1];
            String s = null;
            try {
                s = doTranslate(params[0], params[2], params[1]);
            } catch (Exception e) {

            }

            return s;
        }

        @Override
        protected void onPostExecute(String result) {
            if (result != null) {
                afterTranslation(result);
            } else {
                afterTranslationEng(text);
            }
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

    }

    public String initNottransRegions(String source, ArrayList<String> nonTransList) {
        if (source.indexOf("<<#") == -1) { //return original if there is none
            return source;
        }
        StringBuilder outSource = new StringBuilder();
        int i = 0;
        boolean transRegion = true;
        StringBuilder buff = null; //holds a region to move away
        while (i < source.length()) {  //prepare non-translatable strings
            if (transRegion) {
                if (i < source.length() - 2
                        && source.substring(i, i + 3).equals("<<#")) {
                    transRegion = false;
                    i += 2; //some more moving
                    buff = new StringBuilder();
                    outSource.append("<###>");
                } else { //simply add char
                    outSource.append(source.charAt(i));
                }
            } else {
                if (i < source.length() - 2
                        && source.substring(i, i + 3).equals("#>>")) {
                    transRegion = true;
                    i += 2; //some more moving
                    nonTransList.add(buff.toString()); //add saved non-trans
                } else {
                    buff.append(source.charAt(i));
                }
            }
            i++;
        }
        return outSource.toString();
    }

    /**
     * Does the actual translation and analyzing to deal with exceptions. Should
     * be used from within an Asynctask only
     *
     * @param from is in TWO LETTER ISO
     * @param to   // is TWO LETTER ISO to translate to
     * @param text is the text to send out - WILL BE URLEncoded; regions marked
     *             with <<# and #>> are moved out before sending
     * @return Returns null if the request fails
     */
    public String doTranslate(String from, String to, String text) {
        String output = null;
        ArrayList<String> notTransList = new ArrayList<String>();

        text = initNottransRegions(text, notTransList);
        String encodedInput;
        try {
            text = initNottransRegions(text, notTransList);
            encodedInput = URLEncoder.encode(text + "\n", "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            encodedInput = text;
        }
        String baseUrl = System.getProperty("translate.url", "https://translate.googleapis.com") + "/translate_a/single?client=gtx&sl=" + from + "&tl=" + to + "&dt=t&q=" + encodedInput;
        String httpString = null;
        HttpClient httpClient = new DefaultHttpClient();
        HttpGet httpGet = new HttpGet(baseUrl);
        httpGet.setHeader("User-Agent",
                "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:25.0) Gecko/20160101 Firefox/66.0");

        try {
            HttpResponse response = httpClient.execute(httpGet);
            HttpEntity entity = response.getEntity();
            InputStream is = entity.getContent();
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(is));
            httpString = "";
            String line = "";
            while ((line = reader.readLine()) != null) {
                if (line != null) {
                    httpString += line;
                }
            }
        } catch (Exception e) {
            httpString = null;
        }
        httpClient.getConnectionManager().shutdown();
        // if there is an error, simply send back null from do in
        // background, so this second catch will not fire
        if (httpString == null) {
            return output; // aka null
        }

        try {
            if (!httpString.contains("your request again later")) {
                httpString = httpString.replace("[[[\"", "");
                httpString = httpString.replace("\",\"", "");
                httpString = httpString.replace(text + "\\n\",null,null,0],[\"", "");
                httpString = httpString.replace(text + "\\n\",null,null,1],[\"", "");
                httpString = httpString.replace(text + "\\n\",null,null,2],[\"", "");
                httpString = httpString.replace(text + "\\n\",null,null,3],[\"", "");
                httpString = httpString.replace(text + "\\n\",null,null,0],[\"", "");
                httpString = httpString.replace(text + "\\n\",null,null,1],[\"", "");
                httpString = httpString.replace(text + "\\n\",null,null,2],[\"", "");
                httpString = httpString.replace(text + "\\n\",null,null,3],[\"", "");
                int end = httpString.indexOf(text);
                output = httpString.substring(0, end);
            }
        } catch (Exception e) {
            if (!httpString.contains("your request again later")) {
                String corrupted = httpString;
                corrupted = corrupted.replace(text, "");
                corrupted = corrupted.replace("\"" + to, "");
                corrupted = corrupted.replace("\"" + from, "");
                corrupted = corrupted.replace("[", "");
                corrupted = corrupted.replace("]", "");
                corrupted = corrupted.replace(",0", "");
                corrupted = corrupted.replace(",1", "");
                corrupted = corrupted.replace(",2", "");
                corrupted = corrupted.replace(",3", "");
                corrupted = corrupted.replace(",4", "");
                corrupted = corrupted.replace(",5", "");
                corrupted = corrupted.replace(",6", "");
                corrupted = corrupted.replace(",7", "");
                corrupted = corrupted.replace(",8", "");
                corrupted = corrupted.replace(",9", "");
                corrupted = corrupted.replace(",null", "");
                corrupted = corrupted.replace("null", "");
                corrupted = corrupted.replace("\\n", "");
                corrupted = corrupted.replace("\",\"", "");
                corrupted = corrupted.replace("\",", "");
                corrupted = corrupted.replace("\"", "");

                for (int i = 0; i < greetings.length; i++) {
                    corrupted = corrupted.replace(greetings[i], "");
                    String[] splitBang = greetings[i].split("!");
                    for (int j = 0; j < splitBang.length; j++) {
                        corrupted = corrupted.replace(splitBang[j], "");
                    }

                    int start, end;
                    BreakIterator boundary = BreakIterator
                            .getSentenceInstance(Locale.getDefault());
                    boundary.setText(greetings[i]);
                    start = boundary.first();
                    for (end = boundary.next(); end != BreakIterator.DONE; start = end, end = boundary
                            .next()) {
                        corrupted = corrupted.replace(greetings[i].substring(start, end), "");
                    }
                }

                for (int i = 0; i < partyQuestions.length; i++) {
                    corrupted = corrupted.replace(partyQuestions[i], "");
                    String[] splitBang = partyQuestions[i].split("!");
                    for (int j = 0; j < splitBang.length; j++) {
                        corrupted = corrupted.replace(splitBang[j], "");
                    }

                    try {
                        int start, end;
                        BreakIterator boundary = BreakIterator
                                .getSentenceInstance(Locale.getDefault());
                        boundary.setText(partyQuestions[i]);
                        start = boundary.first();
                        for (end = boundary.next(); end != BreakIterator.DONE; start = end, end = boundary
                                .next()) {
                            corrupted = corrupted.replace(partyQuestions[i].substring(start, end), "");
                        }
                    } catch (Exception e1) {

                    }
                }

                corrupted = corrupted.replace(" !", " ");
                output = corrupted;
            }
        }
        return output;
    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }
}
