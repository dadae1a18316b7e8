/*
 * Saves a category chosen on the add-goods screen and reports the outcome to
 * SingleClassificationAddGoodsActivity. It signs the request the same way as the other presenters.
 * A key derived from the user's token and a fresh timestamp signs a sorted map of timestamp, token
 * and user id, and the resulting token, signature and timestamp headers travel with the category
 * code and name.
 */
package com.selrevio.poststorebase.presents;

import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.model.BaseModel;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.ui.SingleClassificationAddGoodsActivity;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.manager.AppManager;

import java.util.SortedMap;
import java.util.TreeMap;

public class SingleClassificationImpl extends BaseMvpPresent<SingleClassificationAddGoodsActivity> {

  public void saveCategory(String categoryCode, String categoryName){
    // If key derivation or signing throws, the exception is only printed and the request below
    // still goes out with the headers added so far.
    SortedMap<String,String> headerMap = new TreeMap<String,String>();
    try {
      String ts = String.valueOf(System.currentTimeMillis());
      byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(),ts);
      SortedMap<String,Object> sortedMap =  new TreeMap<String,Object>();

      sortedMap.put("X-EMP-TIMESTAMP",ts);
      sortedMap.put("X-EMP-TOKEN",AppManager.getAppManager().getUserInfo().getToken());
      sortedMap.put("X-EMP-U",AppManager.getAppManager().getUserInfo().getUsrOnlyid());

      String signature = EncryptUtils.getFeedbackSign(key, sortedMap);

      headerMap.put("X-Emp-Token",AppManager.getAppManager().getUserInfo().getToken()) ;
      headerMap.put("X-Emp-Signature",signature) ;
      headerMap.put("X-Emp-Timestamp",ts) ;
    } catch (Exception e) {
      e.printStackTrace();
    }

    Api.getYlxdApiServer().saveCategory(headerMap,categoryCode,categoryName)
            .compose(RxApiUtil.<BaseModel>defaultTransformer(this.getV()))
            .compose(RxApiUtil.<BaseModel>progressDialogTransformer(this.getV()))
            .subscribe(new ApiSubscriber<BaseModel>() {
          @Override public void onError(ResponseThrowable ex) {
            // The message string is read through getV() without the currentPageFinished() check
            // that onNext uses.
            ToastUtil.showShort(getV().getString(R.string.net_error_please_try_again_later));
          }

          @Override public void onNext(BaseModel model) {
            // saveCategorySuccess is called only when the code equals "0000" and the page is still
            // open; any other code shows the server message instead.
            if("0000".equals(model.getCode())){
              if(!currentPageFinished()) getV().saveCategorySuccess();
            }else {
              ToastUtil.showShort(model.getMessage());
            }
          }
        });
  }

}
