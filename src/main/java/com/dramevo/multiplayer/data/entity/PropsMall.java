/*
 * Gson target for a props catalogue: tab groups, filter types and a map of every item by string
 * key.
 */
package com.dramevo.multiplayer.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class PropsMall {
    /**
     * The SerializedName values are the JSON keys, so the Java field names can change freely, but
     * editing these strings stops the fields from being filled.
     */
    @SerializedName("groups")
    private List<PropsTab> propsTabs;

    @SerializedName("filters")
    private List<PropsFilter> propsTypes;

    @SerializedName("properties")
    private Map<String, PropsItem> allProps;

    public List<PropsTab> getPropsTabs() {
        return propsTabs;
    }

    public void setPropsTabs(List<PropsTab> propsTabs) {
        this.propsTabs = propsTabs;
    }

    public List<PropsFilter> getPropsTypes() {
        return propsTypes;
    }

    public void setPropsTypes(List<PropsFilter> propsTypes) {
        this.propsTypes = propsTypes;
    }

    public Map<String, PropsItem> getAllProps() {
        return allProps;
    }

    public void setAllProps(Map<String, PropsItem> allProps) {
        this.allProps = allProps;
    }
}
