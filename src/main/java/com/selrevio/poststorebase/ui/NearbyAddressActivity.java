/*
 * Shows the current located address with a list of nearby POIs, offers a debounced keyword search,
 * and passes the address the user picks onward. startLocation registers mListener with the shared
 * LocationService. Each successful fix writes coordinates and a LocationInfoModel into
 * AppManager's static state and preferences, then refills the nearby list from the presenter.
 * Edits in the search box feed a PublishSubject, whose debounced stream calls
 * getPresenter().getAddress, and setAddressList fills the search list. Tapping a nearby or
 * searched row builds a LocationInfoModel that onCheckLocation posts on RxBusManager or rejects,
 * closing the screen either way. initData must run before any fix or search result arrives,
 * because both use the adapters it creates.
 */
package com.selrevio.poststorebase.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationUtils;
import com.tencent.map.geolocation.TencentPoi;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.poststorebase.config.Config;
import com.selrevio.poststorebase.model.AddressListModel;
import com.selrevio.poststorebase.model.LocationInfoModel;
import com.selrevio.poststorebase.presents.PNearbyAddressImpl;
import com.selrevio.poststorebase.service.LocationService;
import com.selrevio.poststorebase.ui.adapter.NearbyAddressListAdapter;
import com.selrevio.poststorebase.ui.adapter.SearchAddressListAdapter;
import com.selrevio.poststorebase.utils.DoubleClickExitUtils;
import com.selrevio.poststorebase.utils.IndexGpsDataUtil;
import com.selrevio.poststorebase.utils.RxBusManager;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.poststorebase.widget.AddClearButtonEditText;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * 附近地址
 */
public class NearbyAddressActivity extends BaseSwipeBackActivity<PNearbyAddressImpl> implements BaseQuickAdapter.OnItemChildClickListener {


    @BindView(R.id.rv_search_recycler_view)
    RecyclerView rvSearchRecycleView;
    @BindView(R.id.rv_address_recycler_view)
    RecyclerView rvAdressRecycleView;
    @BindView(R.id.tv_location_address)
    TextView tvLocationAddress;
    @BindView(R.id.et_search_address)
    AddClearButtonEditText etSearchAddress;

    //附近地址列表适配器
    private NearbyAddressListAdapter mAdapter;
    //搜索地址列表适配器
    private SearchAddressListAdapter mSearchAdapter;

    //定位对象
    private LocationService locationService;
    //双击退出
    private DoubleClickExitUtils doubleClick;
    //要求返回用户打开权限
    private Dialog permissionsDialog;

    /**
     * Carries the raw text of the search box on every edit; created in initEvent and consumed only
     * through the debounced chain there.
     */
    private PublishSubject<String> subject;
    /**
     * Subscription to the debounced search stream, kept so onDestroy can dispose it.
     */
    private Disposable disposable;

    /**
     * 实现定位回调
     */
    private TencentLocationListener mListener = new TencentLocationListener() {
        // Only a non-null location with error code 0 is handled; any other callback is ignored and
        // leaves the previous AppManager state and list untouched.
        @Override
        public void onLocationChanged(TencentLocation location, int error, String reason) {
            if (location != null && error == 0) {
                // 定位成功
                StringBuffer sb = new StringBuffer(256);
                sb.append("time : ");
                // Coordinates and province are kept as strings in AppManager statics; each becomes
                // an empty string when ValueUtils reports the value empty.
                AppManager.latitude = ValueUtils.isNotEmpty(location.getLatitude()) ? location.getLatitude() + "" : "";
                AppManager.longitude = ValueUtils.isNotEmpty(location.getLongitude()) ? location.getLongitude() + "" : "";
                AppManager.province = ValueUtils.isNotEmpty(location.getProvince()) ? location.getProvince() + "" : "";
                LocationInfoModel locationInfoModel = new LocationInfoModel();
                locationInfoModel
                        .setLocType(location.getCoordinateType() + "")
                        .setLatitude(location.getLatitude() + "")
                        .setLongitude(location.getLongitude() + "")
                        .setNation(location.getNation())
                        .setProvince(location.getProvince())
                        .setCity(location.getCity())
                        .setDistrict(location.getDistrict())
                        .setTown(location.getTown())
                        .setVillage(location.getVillage())
                        .setStreet(location.getStreet())
                        .setStreetNo(location.getStreetNo())
                        .setCityCode(location.getCityCode());
                locationInfoModel.setAddress(location.getAddress());
                // The POI list and the model are stored in AppManager before the nearby list is
                // refilled further down.
                AppManager.getAppManager().setTencentPoiList(new ArrayList<TencentPoi>(location.getPoiList()));
                AppManager.getAppManager().setLocationInfoModel(locationInfoModel);
                // The string coordinates are also written to mAppSpUtils under fixed preference
                // keys.
                AppManager.mAppSpUtils.put("preference_key_longitude", AppManager.longitude);
                AppManager.mAppSpUtils.put("preference_key_latitude", AppManager.latitude);
                //初始化通用事件
                AppManager.getAppManager().initAnalyticsCommon();

                // From here to the Logger call the buffer only builds a debug message; nothing in
                // it changes state.
                sb.append(location.getTime());
                sb.append("\nlocType getCoorType : ");
                sb.append(location.getCoordinateType());
                sb.append("\nlatitude : ");
                sb.append(location.getLatitude());
                sb.append("\nlontitude : ");
                sb.append(location.getLongitude());
                sb.append("\nCountry : ");
                sb.append(location.getNation());
                sb.append("\ncitycode : ");
                sb.append(location.getCityCode());
                sb.append("\ncity : ");
                sb.append(location.getCity());
                sb.append("\nDistrict : ");
                sb.append("\nTown : ");
                sb.append(location.getTown());
                sb.append("\nVillage : ");
                sb.append(location.getVillage());
                sb.append("\nStreet : ");
                sb.append(location.getStreet());
                sb.append("\nStreetNo : ");
                sb.append(location.getStreetNo());
                sb.append(location.getDistrict());
                sb.append("\nStreet : ");
                sb.append(location.getStreet());
                sb.append("\nstreetNo : ");
                sb.append(location.getStreetNo());
                sb.append("\naddr : ");
                sb.append(location.getAddress());
                sb.append("\nDirection(not all devices have value): ");
                sb.append(location.getDirection());
                sb.append("\nPoi: ");
                if (null != location.getPoiList() && !location.getPoiList().isEmpty()) {
                    for (int i = 0; i < location.getPoiList().size(); i++) {
                        TencentPoi poi = (TencentPoi) location.getPoiList().get(i);
                        sb.append(poi.getAddress() + ";");
                    }
                }
                // GPS fixes add speed and altitude to the log; network fixes only note their
                // source.
                if (TencentLocationUtils.isFromGps(location)) {
                    sb.append("\nspeed : ");
                    sb.append(location.getSpeed());
                    sb.append("\nheight : ");
                    sb.append(location.getAltitude());
                    sb.append("\ndescribe : ");
                    sb.append("gps定位成功");
                } else if (TencentLocationUtils.isFromNetwork(location)) {
                    sb.append("\ndescribe : ");
                    sb.append("网络定位成功");
                }
                Logger.d(sb.toString());
                //停止定位
                if (locationService != null && ValueUtils.isStrNotEmpty(AppManager.province)) {
                    locationService.unregisterListener(mListener);
                }
                // isFinishing keeps a late callback from touching views of a closing screen; the
                // nearby data is cleared and then refilled from the presenter.
                if (!isFinishing()) {
                    tvLocationAddress.setText(locationInfoModel.getAddress());
                    //清空原有数据
                    mAdapter.getData().clear();
                    mAdapter.notifyDataSetChanged();
                    mAdapter.addData(getPresenter().getNearPoiList());
                }
            }
        }

        @Override
        public void onStatusUpdate(String name, int status, String desc) {
        }
    };

    @Override
    public View getContentLayoutById(LinearLayout mLinearParent) {
        return LayoutInflater.from(this).inflate(R.layout.activity_nearby_address, mLinearParent, true);
    }

    @Override
    public void initData(Bundle bundle) {
        mToolBar.setCenterTitle(R.string.title_nearby_address);
        // The back arrow is added only when the presenter says one is needed; without it, the back
        // key goes through doubleClick in onKeyDown.
        if (!getPresenter().isNoNeedBackArrow()) {
            mToolBar.setNavigationWithClick(view -> onBackPressed());
        }
        doubleClick = new DoubleClickExitUtils(this);
        setSwipeBackEnable();
        // The nearby adapter starts with whatever list the presenter holds now, before any new fix
        // arrives.
        mAdapter = new NearbyAddressListAdapter(context, getPresenter().getNearPoiList());
        mAdapter.setOnItemChildClickListener(this);
        rvAdressRecycleView.setLayoutManager(new LinearLayoutManager(this));
        rvAdressRecycleView.setAdapter(mAdapter);


        // Shows the last known address from AppManager until a fresh fix replaces it.
        if (AppManager.getAppManager().getLocationInfoModel() != null) {
            tvLocationAddress.setText(AppManager.getAppManager().getLocationInfoModel().getAddress());
        }

        // The search adapter starts empty; its list is only made visible when setAddressList
        // receives results.
        mSearchAdapter = new SearchAddressListAdapter(new ArrayList<>());
        mSearchAdapter.setOnItemChildClickListener(this);
        rvSearchRecycleView.setLayoutManager(new LinearLayoutManager(this));
        rvSearchRecycleView.setAdapter(mSearchAdapter);

        // Runs last, after both lists are set up, because the search subscriber shows and hides
        // rvSearchRecycleView.
        initEvent();
    }

    /**
     * Posting to the main looper defers the swipe-back toggle until the current message, such as
     * initData, has finished; it follows the same rule as the back arrow.
     */
    public void setSwipeBackEnable() {
        new Handler(Looper.getMainLooper()).post(() -> {
            setSwipeBackEnable(!getPresenter().isNoNeedBackArrow());
        });
    }

    /**
     * Replaces the search results. Old results are cleared even when the new list is empty; an
     * empty list leaves the list's visibility as it was.
     */
    public void setAddressList(ArrayList<AddressListModel.AddressInfo> list) {
        //清空数据再加
        mSearchAdapter.getData().clear();
        mSearchAdapter.notifyDataSetChanged();
        if (list.size() > 0) {
            rvSearchRecycleView.setVisibility(View.VISIBLE);
            if (ValueUtils.isNotEmpty(mSearchAdapter)) {
                mSearchAdapter.addData(list);
            }
        }
    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    public PNearbyAddressImpl newPresent() {
        return new PNearbyAddressImpl();
    }

    /**
     * 事件处理
     */
    private void initEvent() {
        subject = PublishSubject.create();
        //防抖操作
        etSearchAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit pushes the whole current text, not just the changed part.
                subject.onNext(editable.toString());
            }
        });

        // debounce emits a value only after 500 ms without edits: typing "a", "ab", "abc" quickly
        // yields just "abc". distinctUntilChanged then drops an identical follow-up, such as "abc"
        // again after a typed and deleted "d". Any error becomes "", which hides the results.
        // observeOn moves delivery to the main thread, since debounce emits on its own timer
        // scheduler.
        disposable = subject
                .debounce(500, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .onErrorReturn(new Function<Throwable, String>() {
                    @Override
                    public String apply(Throwable throwable) throws Exception {
                        return "";
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String keyword) throws Exception {
                        // A non-empty keyword is searched through the presenter; an empty one
                        // hides the search list instead of querying.
                        if (ValueUtils.isStrNotEmpty(keyword)) {
                            getPresenter().getAddress(keyword);
                        } else {
                            rvSearchRecycleView.setVisibility(View.GONE);
                        }
                    }
                });

    }

    /**
     * 显示权限提示弹框
     *
     * @param strTitle
     * @param leftClickListener
     * @param rightClickListener
     */
    public void showPermissionTipDialog(String strTitle, View.OnClickListener leftClickListener,
                                        View.OnClickListener rightClickListener) {
        // The dialog is built only once, so the title and listeners from the first call stay;
        // later calls just show it again.
        if (permissionsDialog == null) {
            permissionsDialog = new Dialog(this, R.style.MyDialogStyleBottomOther);
            permissionsDialog.setContentView(R.layout.dialog_two_btn);
            ((TextView) permissionsDialog.findViewById(R.id.tv_title)).setText(strTitle);
            permissionsDialog.findViewById(R.id.tv_tip).setVisibility(View.GONE);
            ((TextView) permissionsDialog.findViewById(R.id.tv_left)).setText(R.string.permission_settings);
            ((TextView) permissionsDialog.findViewById(R.id.tv_right)).setText(R.string.confirm);
            permissionsDialog.findViewById(R.id.tv_left).setOnClickListener(leftClickListener);
            permissionsDialog.findViewById(R.id.tv_right).setOnClickListener(rightClickListener);
        }

        permissionsDialog.show();
    }

    //关闭权限弹框
    public void dismissPermissionTipDialog() {
        // Safe to call before the dialog exists; it then does nothing.
        if (permissionsDialog != null) {
            permissionsDialog.dismiss();
        }
    }

    /**
     * 开始定位
     */
    public void startLocation() {
        // The shared LocationService is fetched from AppManager on first use; if AppManager has
        // none, no listener is registered and no fix will arrive.
        if (locationService == null) {
            locationService = AppManager.getAppManager().getLocationService();
        }
        if (locationService != null) {
            // 注册定位监听接口
            locationService.registerListener(mListener);
        }
    }


    @OnClick({R.id.tv_location_again, R.id.ll_search_address})
    public void onViewClicked(View view) {
        // Rapid repeat taps are dropped by UtilTools.isFastClick.
        if (UtilTools.isFastClick()) {
            return;
        }
        int id = view.getId();
        // Relocation is handed to the presenter's GPS permission check rather than calling
        // startLocation directly.
        if (id == R.id.tv_location_again) {
            getPresenter().checkGpsPermission();
        } else if (id == R.id.ll_search_address) {
            // The search row opens a map location-picker page in MyBusinessWebView. When a last
            // location exists, its latitude,longitude go in the coord parameter; otherwise that
            // parameter is omitted. The map key from Config and the app name are always appended.
            String url = "";
            if(AppManager.getAppManager().getLocationInfoModel()!=null){
                url = "https://apis.map.qq.com/tools/locpicker?search=1&type=0&coordtype=5&coord="+
                        AppManager.getAppManager().getLocationInfoModel().getLatitude()+","+AppManager.getAppManager().getLocationInfoModel().getLongitude()+"&backurl=http://callback&key="+
                        Config.getTencentMapKey()+"&referer="+getResources().getString(R.string.app_name);
            } else {
                url = "https://apis.map.qq.com/tools/locpicker?search=1&type=0&backurl=http://callback&key="+
                        Config.getTencentMapKey()+"&referer="+getResources().getString(R.string.app_name);
            }
            Router.newIntent(context)
                    .to(MyBusinessWebView.class)
                    .putString("load_url",url)
                    .launch();
        }

    }

    /**
     * Shared by both adapters: the clicked view id decides which adapter's data the position
     * indexes into.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (UtilTools.isFastClick()) {
            return;
        }
        int id = view.getId();
        // Nearby row: region fields are first copied from the last AppManager model, then the
        // POI's coordinates, name and address are set on top.
        if (id == R.id.tv_address_name || id == R.id.tv_address) {
            TencentPoi currentPoiModel = (TencentPoi) mAdapter.getData().get(position);
            //构造对象
            LocationInfoModel locationInfoModel = new LocationInfoModel();
            //先取接口中定位信息中省市区信息
            if (AppManager.getAppManager().getLocationInfoModel() != null) {
                locationInfoModel
                        .setProvince(AppManager.getAppManager().getLocationInfoModel().getProvince())
                        .setNation(AppManager.getAppManager().getLocationInfoModel().getNation())
                        .setProvince(AppManager.getAppManager().getLocationInfoModel().getProvince())
                        .setCity(AppManager.getAppManager().getLocationInfoModel().getCity())
                        .setDistrict(AppManager.getAppManager().getLocationInfoModel().getDistrict())
                        .setTown(AppManager.getAppManager().getLocationInfoModel().getTown())
                        .setVillage(AppManager.getAppManager().getLocationInfoModel().getVillage())
                        .setStreet(AppManager.getAppManager().getLocationInfoModel().getStreet())
                        .setStreetNo(AppManager.getAppManager().getLocationInfoModel().getStreetNo())
                        .setCityCode(AppManager.getAppManager().getLocationInfoModel().getCityCode());
            }
            locationInfoModel
                    .setLatitude(currentPoiModel.getLatitude() + "")
                    .setLongitude(currentPoiModel.getLongitude() + "")
                    .setName(currentPoiModel.getName())
                    .setAddress(currentPoiModel.getAddress());
            onCheckLocation(locationInfoModel);
        } else if (id == R.id.ll_search_address) {//搜索出来的地址
            AddressListModel.AddressInfo addressInfo = (AddressListModel.AddressInfo) mSearchAdapter.getData().get(position);
            LocationInfoModel locationInfoModel = new LocationInfoModel();
            locationInfoModel
                    .setLatitude(addressInfo.getLocation().getLat() + "")
                    .setLongitude(addressInfo.getLocation().getLng() + "")
                    .setName(addressInfo.getTitle())
                    .setAddress(addressInfo.getAddress())
                    .setProvince(addressInfo.getProvince())
                    .setCity(addressInfo.getCity())
                    .setDistrict(addressInfo.getDistrict())
                    .setCityCode(addressInfo.getAdcode());
            onCheckLocation(locationInfoModel);
        }

    }

    /**
     * 检查地图选中的城市
     *
     * @param model
     */
    private void onCheckLocation(LocationInfoModel model) {
        // The city code is checked against IndexGpsDataUtil's open-city list. A match is broadcast
        // through RxBusManager; otherwise LocationOpenTipActivity opens. finish runs in both
        // cases, so the screen always closes after a pick.
        if (IndexGpsDataUtil.getInstance().checkCodeIsInOpenCity(model.getCityCode())) {
            RxBusManager.postIndexGPSAddress(model);
        } else {
            Router.newIntent(this)
                    .to(LocationOpenTipActivity.class)
                    .launch();
        }
        finish();
    }

    @Override
    public boolean needTitle() {
        return true;
    }


    /**
     * 重写返回
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is taken over only in the no-back-arrow mode, and doubleClick's result
        // decides whether the key is consumed.
        if (getPresenter().isNoNeedBackArrow() && keyCode == KeyEvent.KEYCODE_BACK
                && ValueUtils.isNotEmpty(doubleClick)) {
            return doubleClick.onBackKeyDown();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The soft keyboard is hidden whenever the screen pauses, for example when the picker page
        // opens.
        hideSoftKeyBoard();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationService != null) {
            locationService.unregisterListener(mListener);
        }
        // Disposing stops pending debounced emissions from reaching the presenter and views after
        // the screen is destroyed.
        if (null != disposable) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    @Override
    public String logCur() {
        return "SearchView";
    }

    @Override
    public String logCti() {
        return "搜索";
    }
}
