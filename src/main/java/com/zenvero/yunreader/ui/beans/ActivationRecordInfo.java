/*
 * Holds a list of VIPReleaseInfo activation cards on top of the fields inherited from BaseInfo.
 */
package com.zenvero.yunreader.ui.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * 激活记录
 *
 */

public class ActivationRecordInfo extends BaseInfo{
    /**
     * Starts as an empty list, so getCardList returns a non-null list unless setCardList is given
     * null.
     */
    private List<VIPReleaseInfo> cardList = new ArrayList<>();

    public List<VIPReleaseInfo> getCardList() {
        return cardList;
    }

    public void setCardList(List<VIPReleaseInfo> cardList) {
        this.cardList = cardList;
    }
}
