package com.evdenor.main.bean;

/**
 * Accessory search hit (datatype type_accessories): the part and its model, as ActivitySearch needs
 * them to open the part.
 */
public class SearchAcc extends SearchItem {
    private static final long serialVersionUID = 1L;
    private String productId = null;
    private String modelId = null;
    private String productName = null;
    private String itemCode = null;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    /**
     * productName and itemCode can be set but have no getters here, so only the two ids can be
     * read back.
     */
    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }
}
