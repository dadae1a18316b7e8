package com.selrevio.zgxd.model;

import com.selrevio.poststorebase.model.JsNativeModel;

/**
 * H5 调用原生 generalAction 时传来的参数，与 JsNativeModel 相同
 */
public class JsNativeModelZGXD extends JsNativeModel {
}
