package com.taltevo.rest.rentalv2;

import java.util.List;

public class SiteItemDTO {
    private Integer defaultOrder;

    private String imgUrl;
    private List<String> counts;
    private Double itemPrice;
    private String itemName;
    private String description;

    public String getImgUrl() {
        return imgUrl;
    }

    public List<String> getCounts() {
        return counts;
    }

    public Double getItemPrice() {
        return itemPrice;
    }

    public String getItemName() {
        return itemName;
    }

    public String getDescription() {
        return description;
    }

    public Integer getDefaultOrder() {
        return defaultOrder;
    }
}
