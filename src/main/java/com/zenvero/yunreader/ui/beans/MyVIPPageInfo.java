/*
 * VIP-centre payload with two lists of VIPReleaseInfo, one of templates and one of purchases, both
 * serialized with the object.
 */
package com.zenvero.yunreader.ui.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的vip中心
 *
 */

public class MyVIPPageInfo implements Serializable{
    /**
     * Both lists start empty, so a page with no entries yields empty lists rather than null unless
     * a setter passes null.
     */
    private List<VIPReleaseInfo> templateList = new ArrayList<>();
    private List<VIPReleaseInfo> buyList = new ArrayList<>();

    public List<VIPReleaseInfo> getTemplateList() {
        return templateList;
    }

    public void setTemplateList(List<VIPReleaseInfo> templateList) {
        this.templateList = templateList;
    }

    public List<VIPReleaseInfo> getBuyList() {
        return buyList;
    }

    public void setBuyList(List<VIPReleaseInfo> buyList) {
        this.buyList = buyList;
    }
}
