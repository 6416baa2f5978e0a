/*
 * Item offered with a rental site: image link, count, BigDecimal price, name, description and
 * default order. Only counts has a setter, so a caller can change the quantity while the other
 * fields stay read-only.
 */
package com.taltevo.rest.rentalv2;

import java.math.BigDecimal;

public class SiteItemDTO {
    /**
     * Integer, so an unset order stays null rather than 0.
     */
    private Integer defaultOrder;

    private String imgUrl;
    private Integer counts;
    private BigDecimal itemPrice;
    private String itemName;
    private String description;

    public String getImgUrl() {
        return imgUrl;
    }

    public Integer getCounts() {
        return counts;
    }

    public BigDecimal getItemPrice() {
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

    public void setCounts(Integer counts) {
        this.counts = counts;
    }
}
