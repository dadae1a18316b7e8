/*
 * Implements every ParseParamsListener hook as a no-op: each of the five split methods ignores the
 * model and URL it is given and returns false, so this implementation never fills
 * parseParamsModel.
 */
package com.selrevio.zgxd.Impl;

import com.selrevio.poststorebase.model.ParseParamsModel;
import com.selrevio.poststorebase.myinterface.ParseParamsListener;

public class ParseParamsListenerImpl implements ParseParamsListener {


    @Override
    public boolean splitByNumberChar(ParseParamsModel parseParamsModel, String url) {
        return false;
    }

    @Override
    public boolean splitBySingleAndThreeChar(ParseParamsModel parseParamsModel, String url) {
        return false;
    }

    @Override
    public boolean splitByThreeChar(ParseParamsModel parseParamsModel, String url) {
        return false;
    }

    @Override
    public boolean splitByAndThreeChar(ParseParamsModel parseParamsModel, String url) {
        return false;
    }


    @Override
    public boolean splitByThreeCharForPush(ParseParamsModel parseParamsModel, String url) {
        return false;
    }
}
