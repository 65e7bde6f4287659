package com.dramevo.multiplayer.data.entity;

import br.SerializedKey;

import java.util.List;
import java.util.Map;

/**
 * Shop catalogue. The annotations bind JSON keys "groups", "filters" and "properties" to fields
 * with different Java names, so renaming a field is safe but changing a key string breaks parsing.
 */
public class PropsMall {
    @SerializedKey(value = "groups")
    private List<PropsTab> propsTabs;

    @SerializedKey(value = "filters")
    private List<PropsFilter> propsTypes;

    /**
     * Items keyed by string id, giving lookup without scanning the list.
     */
    @SerializedKey(value = "properties")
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
