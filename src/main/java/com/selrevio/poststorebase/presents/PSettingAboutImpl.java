/*
 * Fills the about screen from a bundled JSON asset. getSettingAboutData reads about_app.json off
 * the main thread, then on the main thread parses it into an AboutAppModel with Gson and passes it
 * to the activity's setAboutAppData.
 */
package com.selrevio.poststorebase.presents;

import android.content.Context;

import com.google.gson.Gson;
import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.selrevio.poststorebase.model.AboutAppModel;
import com.selrevio.poststorebase.ui.SettingAboutActivity;
import com.selrevio.poststorebase.utils.FileUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class PSettingAboutImpl extends BaseMvpPresent<SettingAboutActivity> {

    public void getSettingAboutData(){
        Flowable.just(true).map(new Function<Boolean, String>() {
            @Override
            public String apply(Boolean aBoolean) throws Exception {
                // The asset is read only while the page is alive. Otherwise an empty string flows
                // on, so the chain completes without touching the activity as a context.
                if(!currentPageFinished()) {
                    return FileUtils.getAssetsData((Context) getV(), "about_app.json");
                }
                return "";
            }
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ApiSubscriber<String>() {
                @Override
                public void onError(ResponseThrowable throwable) {
                }

                @Override
                public void onNext(String result) {
                    // Parsing and binding are skipped once the page has finished. Any exception
                    // from Gson or the view is printed rather than passed on.
                    if(!currentPageFinished()) {
                        try {
                            Gson gson = new Gson();
                            AboutAppModel model = gson.fromJson(result, AboutAppModel.class);
                            getV().setAboutAppData(model);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
        });
    }

}
