/*
 * Shows the registration details handed over by the lookup screen as bold label and value rows,
 * with a banner ad and an interstitial ad. onCreate reads the map from the "data" extra. It adds
 * one TextView per entry to the details container, or a single "not found" line when the map is
 * empty. Both the hardware back button and the action-bar up arrow first try to show the loaded
 * interstitial, and otherwise return to HomeActivity with CLEAR_TOP. Closing the ad also returns
 * there and queues another ad load.
 */
package zensara.rtovahaninfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DetailsActivity extends AppCompatActivity {
    /**
     * Shown when leaving this screen; onBackPressed relies on onCreate having created it.
     */
    InterstitialAd mInterstitialAd;
    LinearLayout details;

    /**
     * Starts loading into whatever mInterstitialAd currently holds, so that field must be assigned
     * before this is called.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()

                .addTestDevice("5FC36E398D32B3C994D9507F1539F705")
                .addTestDevice("B11D0AA384623572221246E3855AE2A8")
                .addTestDevice("2CA0A00AF363783B807C6EC0F6DA939E")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        AdView adView=findViewById(R.id.adView);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_interid));


        AdRequest adRequest = new AdRequest.Builder()
                // Check the LogCat to get your test device ID
                .addTestDevice("46CB8DBFEFDC22C98EA81B8B4CA46419")
                .addTestDevice("5FC36E398D32B3C994D9507F1539F705")
                .addTestDevice("2CA0A00AF363783B807C6EC0F6DA939E")
                .build();
        adView.loadAd(adRequest);


        // getSupportActionBar returns null when the theme has no action bar; the empty catch lets
        // the screen still load without the title and up arrow.
        try{getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Vehicle Registration Details");
            }catch(Exception e){}


        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_interid));
        requestNewInterstitial();





        details=findViewById(R.id.details);
        // HomeActivity puts a HashMap under "data", which is what makes this cast hold; rows
        // appear in the map's iteration order, not the order of the scraped table.
        HashMap<String,String> map = (HashMap<String, String>) getIntent().getSerializableExtra("data");
        Iterator myVeryOwnIterator = map.entrySet().iterator();
        if(map.size()==0){
            TextView tools = new TextView(DetailsActivity.this);
            tools.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            tools.setText(Html.fromHtml("<b>No Vehicle Registration Found</b> "));
            details.addView(tools);
        }
        else {while (myVeryOwnIterator.hasNext()) {
            Map.Entry<String, String> entry = (Map.Entry) myVeryOwnIterator.next();
            TextView tools = new TextView(DetailsActivity.this);
            tools.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            // Keys and values are escaped before Html.fromHtml so scraped text shows literally,
            // e.g. "A&B" becomes "A&amp;B" and renders as "A&B"; the leading br spaces the rows
            // apart.
            tools.setText(Html.fromHtml("<br><b>" + htmlEncode(entry.getKey()) + "</b> " + htmlEncode(entry.getValue())));
            details.addView(tools);
        }
        }
        details.invalidate();

    }

    private static String htmlEncode(String text) {
        // A null key or value shows as the text "null" instead of being passed to
        // TextUtils.htmlEncode.
        return text == null ? "null" : TextUtils.htmlEncode(text);
    }

    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The up arrow enabled in onCreate arrives as android.R.id.home, so it takes the same
            // ad-then-home path as the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
    public void onBackPressed() {
        // When no ad is ready, this goes home straight away; when one is shown, the listener below
        // handles navigation after it closes.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
        else {
            Intent intent = new Intent(DetailsActivity.this , HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        // Each back press installs a new listener, replacing any earlier one; onAdClosed also
        // requests the next interstitial before leaving.
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                // Code to be executed when the interstitial ad is closed.
                requestNewInterstitial();
                Intent intent = new Intent(DetailsActivity.this , HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }
}
