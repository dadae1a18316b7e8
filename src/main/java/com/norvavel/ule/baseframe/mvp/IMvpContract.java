/*
 * Contracts both base classes rely on: the view supplies a layout id, a presenter factory and
 * binding hooks, and the presenter attaches, detaches and reports its view.
 */
package com.norvavel.ule.baseframe.mvp;

import android.os.Bundle;

public interface IMvpContract {

    interface IMvpView<P> {
        /**
         * 绑定view前，通过注解初始化
         */
        void bindUI(Object presenter);

        /**
         * Zero or less makes both bases skip inflation.
         */
        int getLayoutId();

        void initData(Bundle savedInstanceState);

        /*******
         *  什么情况下请求空数据 空数据/错误界面
         *******/
        void showEmpty(int flag);

        /*******
         * present 设计
         * ------ 多实例-------
         * == target ==
         * one presenter <-> more
         * view => presenter
         *******/
        P newPresent();

        /*******
         * 解绑，逻辑处理#初始化前
         *******/
        void unBindUI();
    }

    interface IMvpPresent<V> {
        void attachV(V v);

        void detachV();

        boolean hasV();
    }

}
