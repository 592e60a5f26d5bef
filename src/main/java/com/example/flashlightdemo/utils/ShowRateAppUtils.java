/*
 * Decides at random whether to show a rating dialog, using a count stored in Prefs under "count"
 * that grows with each rating change; the callback gets true only on the paths that skip the
 * dialog.
 */
package com.example.flashlightdemo.utils;

import android.content.Context;
import android.util.Log;

import com.codemybrainsout.ratingdialog.RatingDialog;

import es.dmoral.prefs.Prefs;

import java.util.Random;

public class ShowRateAppUtils {
    static int count;
    public static void showRate(Context context, RatingCallback callback){
        RatingDialog ratingDialog = new RatingDialog.Builder(context)
                .onRatingBarFormSumbit(feedback -> Log.e("checkapp", "showRate: submit"))
                .onRatingChanged((rating, thanks) -> {
                    count++;
                    Prefs.with(context).writeInt("count",count);
                }).build();
        // count is read after the builder runs, and the rating lambda increments this same static
        // value before saving it.
        count = Prefs.with(context).readInt("count",0);

        if(count == 0){
            Random random = new Random();
            // First time: values 0–6 out of 0–9 show the dialog, a 7 in 10 chance.
            if(random.nextInt(10)<7){
                ratingDialog.show();
            }else {
                callback.onResult(true);
            }
        }else {
            Random random = new Random();
            int random1 = random.nextInt(100);
            Log.e("checkapp", "showRate: " +random1);
            // Later: even values, 50 out of 100, show the dialog, but only while count is below 2.
            if(random1%2==0){
                if(count <2){
                    ratingDialog.show();
                }else {
                    callback.onResult(true);
                }

            }else {
                callback.onResult(true);
            }
        }
    }

    public interface RatingCallback{
        public void onResult(Object object);
    }
}
