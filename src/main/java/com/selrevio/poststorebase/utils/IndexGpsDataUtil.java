/*
 * Holds location state for the index screen in three places: a chosen city kept only in memory, a
 * GPS fix persisted as JSON in app shared preferences, and a snapshot of the chosen city taken
 * when a slide tab is clicked. The getChoose helpers read the in-memory choice and fall back to
 * empty strings. isSlideTabLocationInfoModelChange compares the snapshot with the current choice,
 * so setCacheClickSlideTabLocationInfoModel has to run first for that comparison to mean anything.
 */
package com.selrevio.poststorebase.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.selrevio.poststorebase.model.LocationInfoModel;
import com.selrevio.poststorebase.utils.manager.AppManager;

public class IndexGpsDataUtil {
    /**
     * volatile lets the double-checked locking in getInstance hand a fully constructed instance to
     * other threads.
     */
    private static volatile IndexGpsDataUtil instance = null;
    public static final String PREFERENCE_GPS_LOCATION="preference_gps_location";//刚定位到的城市

    /**
     * Not persisted, so it is null again after a process restart until
     * setCacheChooseLocationInfoModel is called.
     */
    private LocationInfoModel mLocationInfoModel;   //切换城市,最新地址的缓存
    /**
     * Holds the same reference as the choice did at snapshot time, not a copy.
     */
    private LocationInfoModel mLocationInfoModelWhenClickSlideTab;
    public static IndexGpsDataUtil getInstance(){
        if(instance == null){
            synchronized (IndexGpsDataUtil.class){
                if(instance == null){
                    instance = new IndexGpsDataUtil();
                }
            }
        }
        return instance;
    }

    //切换城市,选择的最新地址
    public LocationInfoModel getCacheChooseLocationInfoModel(){
        return mLocationInfoModel;
    }
    public void setCacheChooseLocationInfoModel(LocationInfoModel locationInfoModel){
        // Null is ignored, so this method cannot clear an existing choice.
        if(locationInfoModel!=null){
            mLocationInfoModel = locationInfoModel;
            Logger.i("setChooseLocationInfoModel:"+new Gson().toJson(locationInfoModel));
        }
    }

    //刚定位到的城市
    public LocationInfoModel getCacheGPSLocationInfoModel(){
        String cacheJson =(String) AppManager.mAppSpUtils.get(PREFERENCE_GPS_LOCATION,"");
        if(!TextUtils.isEmpty(cacheJson)){
            // Gson parses a new object on each call, so each caller gets its own instance.
            return new Gson().fromJson(cacheJson,LocationInfoModel.class);
        }
        return null;
    }
    public void setCacheGPSLocationInfoModel(LocationInfoModel locationInfoModel){
            // A null model is ignored, leaving the previously stored JSON in place.
            if(locationInfoModel!=null){
                String json = new Gson().toJson(locationInfoModel);
                Logger.i("setCacheGPSLocationInfoModel:"+json);
                AppManager.mAppSpUtils.put(PREFERENCE_GPS_LOCATION,json);
            }
    }


    public void setCacheClickSlideTabLocationInfoModel(){
        mLocationInfoModelWhenClickSlideTab = getCacheChooseLocationInfoModel();
    }

    public boolean isSlideTabLocationInfoModelChange(){
        LocationInfoModel locationInfoModelCurrent= getCacheChooseLocationInfoModel();
        // Counts as changed whenever either side is null or the current city code is empty; for
        // example, snapshot 110100 with current 110100 gives false, and current 310100 gives true.
        if(locationInfoModelCurrent == null || mLocationInfoModelWhenClickSlideTab == null || TextUtils.isEmpty(locationInfoModelCurrent.getCityCode()) ||!TextUtils.equals(locationInfoModelCurrent.getCityCode(),mLocationInfoModelWhenClickSlideTab.getCityCode())){
            return true;
        }
        return false;
    }

    public boolean hasGPSSuccess(){
        // Checks the location held by AppManager, not the GPS fix cached in preferences above.
        LocationInfoModel locationInfoModel = AppManager.getAppManager().getLocationInfoModel();
        return locationInfoModel!=null && !TextUtils.isEmpty(locationInfoModel.getCityCode());
    }

    public boolean hasChooseCity(){
        return getCacheChooseLocationInfoModel()!=null && !TextUtils.isEmpty(getCacheChooseLocationInfoModel().getCityCode());
    }

    public String getChooseAddress(){
        // Returns an empty string rather than null when nothing is chosen or the field is empty;
        // the sibling getters below follow the same rule.
        String chooseAddress = "";
        if(getCacheChooseLocationInfoModel()!=null && !TextUtils.isEmpty(getCacheChooseLocationInfoModel().getAddress())){
            chooseAddress = getCacheChooseLocationInfoModel().getAddress();
        }
        return chooseAddress;
    }

    public String getChooseCityCode(){
        String chooseCityCode = "";
        if(getCacheChooseLocationInfoModel()!=null && !TextUtils.isEmpty(getCacheChooseLocationInfoModel().getCityCode())){
            chooseCityCode = getCacheChooseLocationInfoModel().getCityCode();
        }
        return chooseCityCode;
    }
    public String getChooseLatitude(){
        String chooseLatitude = "";
        if(getCacheChooseLocationInfoModel()!=null && !TextUtils.isEmpty(getCacheChooseLocationInfoModel().getLatitude())){
            chooseLatitude = getCacheChooseLocationInfoModel().getLatitude();
        }
        return chooseLatitude;
    }
    public String getChooseLongitude(){
        String chooseLongitude = "";
        if(getCacheChooseLocationInfoModel()!=null && !TextUtils.isEmpty(getCacheChooseLocationInfoModel().getLongitude())){
            chooseLongitude = getCacheChooseLocationInfoModel().getLongitude();
        }
        return chooseLongitude;
    }

    public boolean checkCodeIsInOpenCity(String cityCode){
        return true;
    }
}
