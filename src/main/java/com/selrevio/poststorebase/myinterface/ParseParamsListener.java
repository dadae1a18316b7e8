/*
 * Declares five ways to split click-action text. Each takes a ParseParamsModel and the action
 * string and returns a boolean whose meaning the implementer defines.
 */
package com.selrevio.poststorebase.myinterface;

import com.selrevio.poststorebase.model.ParseParamsModel;

public interface ParseParamsListener {
    boolean splitBySingleAndThreeChar(ParseParamsModel parseParamsModel, String clickAction);

    boolean splitByAndThreeChar(ParseParamsModel parseParamsModel, String clickAction);

    boolean splitByThreeChar(ParseParamsModel parseParamsModel, String clickAction);

    boolean splitByThreeCharForPush(ParseParamsModel parseParamsModel, String clickAction);

    boolean splitByNumberChar(ParseParamsModel parseParamsModel, String clickAction);
}
