/*
 * Screen for picking a background from a two-column grid. The list is read from the JSON saved
 * under Constance.ANHNEN, or built from four defaults with bg_7 checked when nothing is saved. The
 * list, its adapter and the last clicked entry sit in public static fields, readable from other
 * classes. When ads are on, a row click first goes through an FbAdsUtils interstitial and, failing
 * that, an AdMob one; the callbacks of that ad step lead to clickItemFun. clickItemFun plays or
 * resets the sound, moves the check to the clicked row, stores its drawable in anh, and saves the
 * whole list back.
 */
package com.example.flashlightdemo;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.flashlightdemo.ConfigAds.ConfigAds;
import com.example.flashlightdemo.ConfigAds.ConfigAdsSize;
import com.example.flashlightdemo.listenner.AdsCallBackLisstenner;
import com.example.flashlightdemo.utils.AdmodAdsUtils;
import com.example.flashlightdemo.utils.FbAdsUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class MainChooseBackgruond extends AppCompatActivity {
    /**
     * Player for R.raw.on, created in onCreate and released in onDestroy, so it must not be used
     * after the activity is destroyed.
     */
    MediaPlayer mySong;
    /**
     * Default matches the entry checked in the built-in list. It changes when an item is clicked
     * and when MainActivity reads the saved list at start.
     */
    public static int anh = R.drawable.bg_7;


    /**
     * Replaced by a new list on every onCreate; the adapter is given this same instance, so edits
     * in clickItemFun change what the grid shows.
     */
    public static ArrayList<BackGround> arrayListBackGround;
    public static BackGroundAdapter backGroundAdapter;
    /**
     * Set to the last entry passed to clickItemFun, whatever the action.
     */
    public static BackGround backGroundInten;
    ImageView iv_background;
    private RelativeLayout rlAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_choose_backgruond);
        mySong = MediaPlayer.create(this, R.raw.on);
        anhXa();
        suKien();


        rlAds = findViewById(R.id.rlAdsChoseBg);

        // The AdMob banner is requested only when the FbAdsUtils banner reports false; a true
        // result leaves that banner in rlAds.
        if (ConfigAds.isShowAds) {
            FbAdsUtils.showBanner(rlAds, ConfigAds.bannerFb, ConfigAdsSize.BANNER, new AdsCallBackLisstenner() {
                @Override
                public void onFinish(Object o) {
                    boolean bannerFbDone = (boolean) o;
                    if (!bannerFbDone) {
                        AdmodAdsUtils.showBanner(ConfigAds.bannerMainAdmod, MainChooseBackgruond.this, rlAds, ConfigAdsSize.BANNER, new AdsCallBackLisstenner() {
                            @Override
                            public void onFinish(Object o) {
                                Log.e("tzcheckapp", "onFinish: load admod banner mainac" + o);
                            }
                        });
                    }
                }
            });
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mySong.release();
    }


    private void anhXa() {
        iv_background = findViewById(R.id.iv_background);
    }

    private void suKien() {

        iv_background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With sound on, start() plays from the current position. With sound off, a
                // playing sound is paused and rewound, so the next start begins at zero.
                if (MainActivity.CheckMucsic) {
                    mySong.start();
                } else {
                    if (mySong.isPlaying()) {
                        mySong.pause();
                        mySong.seekTo(0);
                    }
                }
                IntentUtils.goBack(MainChooseBackgruond.this);
            }
        });


        RecyclerView recyclerView = findViewById(R.id.rcView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        arrayListBackGround = new ArrayList<>();

        // A missing or empty string counts as nothing saved, and the four defaults are used
        // instead.
        String json = SharedPrefsUtils.getInstance(this).getString(Constance.ANHNEN);
        if(json!=null && !json.equals("")){
            // The TypeToken carries the generic List<BackGround> type that Gson needs to build
            // BackGround objects instead of plain maps.
            arrayListBackGround =  (ArrayList<BackGround>) JsonUtils.fromJson(json , new TypeToken<List<BackGround>>() {}.getType());



        }else {
            // Only bg_7 starts checked, matching the default value of anh.
            arrayListBackGround.add(new BackGround(R.drawable.bb7, false));
            arrayListBackGround.add(new BackGround(R.drawable.bg_8, false));
            arrayListBackGround.add(new BackGround(R.drawable.bg_9, false));
            arrayListBackGround.add(new BackGround(R.drawable.bg_7, true));
        }


        backGroundAdapter = new BackGroundAdapter(arrayListBackGround, getApplicationContext());
        backGroundAdapter.setMyItemOnclick(new MyItemOnClick() {
            @Override
            public void onClick(String action, final int position) {
                if (ConfigAds.isShowAds) {
                    // With ads on, the selection changes only once the ad step reports back; with
                    // ads off, clickItemFun runs at once.
                    FbAdsUtils.showFBInter(MainChooseBackgruond.this, 30, o -> {
                        boolean fbInterShow = (boolean) o;
                        if (!fbInterShow) {
                            AdmodAdsUtils.showInter(ConfigAds.interMainAdmod, MainChooseBackgruond.this, 30, new AdsCallBackLisstenner() {
                                @Override
                                public void onFinish(Object o) {
                                    clickItemFun(position, action);
                                }
                            });
                        } else {
                            clickItemFun(position, action);
                        }
                    });
                } else {
                    clickItemFun(position, action);
                }
            }
        });

        recyclerView.setAdapter(backGroundAdapter);
    }

    /**
     * position indexes arrayListBackGround, the same list instance the adapter holds. Only "ITEM"
     * changes the selection. Any other action only plays the sound and sets backGroundInten.
     */
    final void clickItemFun(final int position, String action) {
        BackGround backGround = arrayListBackGround.get(position);
        backGroundInten = backGround;

        if (MainActivity.CheckMucsic) {
            mySong.start();
        } else {
            if (mySong.isPlaying()) {
                mySong.pause();
                mySong.seekTo(0);
            }
        }

        switch (action) {
            case "ITEM":
                Log.e("xxx", "index" + position);
                // Walks the whole list so exactly one entry ends checked. For position 2 in four
                // entries, entries 0, 1 and 3 become false, entry 2 becomes true, and anh takes
                // entry 2's drawable.
                for (int i = 0; i < arrayListBackGround.size(); i++) {
                    if (i == position) {
                        arrayListBackGround.get(i).check = true;
                        anh =backGround.anhNen;
                        backGroundAdapter.notifyDataSetChanged();
                    } else {
                        arrayListBackGround.get(i).check = false;
                    }
                }
                // Redraws every row after the loop, then saves the whole list, check flags
                // included, as JSON under ANHNEN, so the next onCreate restores this selection.
                backGroundAdapter.notifyDataSetChanged();

                //luu bo nho
                SharedPrefsUtils.getInstance(this).putString(Constance.ANHNEN, JsonUtils.toJson(arrayListBackGround));

                break;
        }
    }
}
