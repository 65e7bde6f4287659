/*
 * Plain holder for one advert: a link, an asset group id and three lists of PubAdvertInfo.
 */
package com.dramevo.multiplayer.data.entity;

import java.util.List;

public class PubAdvert {
    private String link;
    private long assetgroupid;
    /**
     * assets, meta and beacons share the element type PubAdvertInfo, so the compiler cannot stop
     * an entry meant for one list from being added to another; each of the three is null until
     * set.
     */
    private List<PubAdvertInfo> assets;
    private List<PubAdvertInfo> meta;
    private List<PubAdvertInfo> beacons;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public long getAssetgroupid() {
        return assetgroupid;
    }

    public void setAssetgroupid(long assetgroupid) {
        this.assetgroupid = assetgroupid;
    }

    public List<PubAdvertInfo> getAssets() {
        return assets;
    }

    public void setAssets(List<PubAdvertInfo> assets) {
        this.assets = assets;
    }

    public List<PubAdvertInfo> getMeta() {
        return meta;
    }

    public void setMeta(List<PubAdvertInfo> meta) {
        this.meta = meta;
    }

    public List<PubAdvertInfo> getBeacons() {
        return beacons;
    }

    public void setBeacons(List<PubAdvertInfo> beacons) {
        this.beacons = beacons;
    }

}
