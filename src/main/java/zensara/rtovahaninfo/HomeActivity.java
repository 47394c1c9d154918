/*
 * Takes a vehicle number entered in three parts and posts it to a remote lookup form from a
 * background task. It scrapes the result table into a label-to-value map and opens DetailsActivity
 * with it. The click handler starts TraceTask only when the parts have lengths 2, 2 and 6.
 * doInBackground fills the shared details field; onPostExecute then shows a failure toast or
 * passes the map on, after the interstitial when one is loaded. The screen also sets up a
 * rate-this-app prompt, the Mobile Ads SDK and a native express ad.
 */
package zensara.rtovahaninfo;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.HashMap;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class HomeActivity extends AppCompatActivity {
    EditText edittext1,edittext2,edittext3;
    /**
     * Written by TraceTask on its worker thread, then read on the main thread by onPostExecute and
     * the ad listener; each lookup replaces it with a fresh map.
     */
    public HashMap details;
    Button trace;
    InterstitialAd mInterstitialAd;

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()

                .addTestDevice("5FC36E398D32B3C994D9507F1539F705")
                .addTestDevice("B11D0AA384623572221246E3855AE2A8")
                .addTestDevice("2CA0A00AF363783B807C6EC0F6DA939E")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }
    @Override
    protected void onStart() {
        super.onStart();
        // RateThisApp is configured in onCreate, which the lifecycle runs before onStart, so the
        // config is in place here.
        RateThisApp.onStart(this);

        // If the criteria is satisfied, "Rate this app" dialog will be shown
        RateThisApp.showRateDialogIfNeeded(this);

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        RateThisApp.Config config = new RateThisApp.Config(3, 5);
        RateThisApp.init(config);
        // Initializes the ads SDK with the app id before any ad view or interstitial in this
        // screen loads.
        MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.admob_appid));


        NativeExpressAdView adViewLearn = findViewById(R.id.adViewLearn);
        details = new HashMap();

        AdRequest adRequest = new AdRequest.Builder()
                // Check the LogCat to get your test device ID
                .addTestDevice("46CB8DBFEFDC22C98EA81B8B4CA46419")
                .addTestDevice("5FC36E398D32B3C994D9507F1539F705")
                .addTestDevice("2CA0A00AF363783B807C6EC0F6DA939E")
                .build();
        adViewLearn.loadAd(adRequest);

         mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_interid));
        requestNewInterstitial();


        edittext2=findViewById(R.id.edittext2);
        edittext1=findViewById(R.id.edittext1);
        edittext3=findViewById(R.id.edittext3);
        trace=findViewById(R.id.trace);
        trace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only lengths are checked, not characters. For example "MH", "12", "AB1234"
                // passes (2, 2, 6), while a four-character third field gets the toast instead.
                if(edittext2.getText().toString().length()==2 && edittext1.getText().toString().length()==2 && edittext3.getText().toString().length()==6) {
                    // The order maps fields to form parameters: edittext1 becomes vehiclestate,
                    // edittext2 vehicleregistration and edittext3 vehicleno.
                    new TraceTask().execute(edittext1.getText().toString(), edittext2.getText().toString(), edittext3.getText().toString());
                }else{
                    Toast.makeText(HomeActivity.this,"Please Enter Correct Number",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    private class TraceTask extends AsyncTask<String, Integer, Boolean> {
        protected void onPreExecute(){
            super.onPreExecute();
        }
        protected Boolean doInBackground(final String... argg) {
            // Reset at the start of each lookup, so a failed or empty lookup never carries rows
            // from a previous search into DetailsActivity.
            details = new HashMap();
            Log.d(".............", "............" + argg[0] +"....."+argg[1]+".............."+argg[2]);
            Document doc = null;
            try {
                // Submits the same fields the page's own form sends, with a mobile browser user
                // agent and the form page as referrer; post() blocks on the network, which is why
                // it runs in doInBackground.
                doc = Jsoup.connect("http://www.findandtrace.com/trace-find-vehicle-number-owner-registration")
                        .userAgent("Mozilla/5.0 (Linux; Android 6.0; Nexus 5 Build/MRA58N) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/46.0.2490.76 Mobile Safari/537.36")
                        .referrer("http://www.findandtrace.com/trace-find-vehicle-number-owner-registration")
                        .data("vehiclestate", argg[0])
                        .data("vehicleregistration", argg[1])
                        .data("vehicleno", argg[2])
                        .data("submit","Trace")
                        .method(Connection.Method.POST)
                        .post();
                Elements tables = doc.select("table");

                // Only the first table with class shop_table is read. Without one, details stays
                // empty and DetailsActivity shows its "not found" line.
                if(tables.select(".shop_table").size()>0) {
                    Element data = tables.select(".shop_table").get(0);
                    Elements keys = data.select("th");
                    Elements values = data.select("td");
                    // Pairs the i-th th with the i-th td, so a header "Owner Name" and its cell
                    // become one entry. A repeated header text keeps only the later value.
                    for (int i = 0; i < keys.size(); i++) {
                        details.put(keys.get(i).text(), values.get(i).text());
                        Log.d(".......", keys.get(i).text() + "");
                        Log.d(".......", values.get(i).text() + "");
                    }
                }
                Log.d(".........", doc.toString() + "");

            } catch (Exception e) {
                Log.d("", e.toString());
                // Any network or parse exception, including one from a th/td count mismatch,
                // reports false, which onPostExecute turns into a retry toast.
                return false;
            }


            return true;
        }
        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (!aBoolean) {
                Toast.makeText(HomeActivity.this,"Lookup Failed, Please Try Again",Toast.LENGTH_SHORT).show();
                return;
            }
            // A loaded ad is shown, and the listener below opens the details once it closes;
            // otherwise a new load is queued and the details open immediately.
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
            else {
                requestNewInterstitial();
                Intent intent = new Intent(HomeActivity.this, DetailsActivity.class);
                intent.putExtra("data", details);
                startActivity(intent);
            }
            // Re-registered after every successful lookup, replacing the previous listener, so the
            // closed ad opens the details of the latest search.
            mInterstitialAd.setAdListener(new AdListener() {
                public void onAdClosed() {
                    // Code to be executed when the interstitial ad is closed.
                    requestNewInterstitial();
                    Intent intent = new Intent(HomeActivity.this, DetailsActivity.class);
                    intent.putExtra("data", details);
                    startActivity(intent);
                }
            });
        }
    }
}
